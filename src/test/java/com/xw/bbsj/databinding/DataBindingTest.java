/*
 * Inflates frg_go with no parent, so DataBindingUtil binds the returned root view. The test then
 * checks that four fields of the returned GoModel are the same view objects findViewById finds
 * under that root; assertSame requires the very instance, not an equal view.
 */
package com.xw.bbsj.databinding;

import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.xw.bbsj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void inflatedLayoutGivesItsBindingWithTheViews() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        GoModel binding = DataBindingUtil.inflate(inflater, R.layout.frg_go, null, false);
        View root = binding.getRoot();
        assertSame(root.findViewById(R.id.step_count), binding.stepCount);
        assertSame(root.findViewById(R.id.progress_view), binding.progressView);
        assertSame(root.findViewById(R.id.bubble_relative1), binding.bubbleRelative1);
        assertSame(root.findViewById(R.id.ad_container), binding.adContainer);
    }
}
