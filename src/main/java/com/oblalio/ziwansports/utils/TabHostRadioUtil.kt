/*
 * Turns pairs of bitmaps into checked and unchecked top icons for tab radio buttons.
 * createButtonSelect loads an unchecked and a checked image URL with Glide on an IO thread and
 * collects the bitmaps on the main thread. Once both are present, it hands them to
 * createButtonSelector. That method wraps them in a StateListDrawable from createDrawableSelector
 * and places it above the button's text.
 */
package com.oblalio.ziwansports.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.widget.RadioButton
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.xw.bbsj.R
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object TabHostRadioUtil{
    /**
     * param unchecked 未选中状态时的Drawable
     * param checked 选中状态时的Drawable
     */
    private fun createDrawableSelector(unchecked: Drawable, checked: Drawable): StateListDrawable {
        val bg = StateListDrawable()
        // States are matched in order and the first fit wins, so the catch-all empty set must stay
        // last or it would hide the others; checked, pressed and focused all show the checked
        // image.
        bg.addState(intArrayOf(android.R.attr.state_checked), checked)
        bg.addState(intArrayOf(android.R.attr.state_pressed), checked)
        bg.addState(intArrayOf(android.R.attr.state_focused), checked)
        bg.addState(IntArray(0), unchecked)// View.EMPTY_STATE_SET
        return bg
    }

    /**
     * 使用Bitmap创建一个Drawable选择器
     */
    @Suppress("DEPRECATION")
    fun createButtonSelector(bitmapDefault: Bitmap,bitmapChecked: Bitmap,radioButton: RadioButton){
        val drawableDefault: Drawable = BitmapDrawable(bitmapDefault)
        val drawableChecked: Drawable = BitmapDrawable(bitmapChecked)
        val drawableSelect: StateListDrawable = createDrawableSelector(drawableDefault, drawableChecked)
        // setCompoundDrawables draws with the drawable's own bounds, so it would draw nothing
        // without them; both states take the default bitmap's size.
        drawableSelect.setBounds(0, 0, bitmapDefault.width, bitmapDefault.height)
        // Only the top slot is set, which clears any left, right or bottom drawable.
        radioButton.setCompoundDrawables(null, drawableSelect, null,null)
    }

    /**
     * 使用Glide加载网络图片转化成Bitmap然后生成Drawable选择器
     */
    fun createButtonSelect(activity: Activity, radioButton: RadioButton, unUrl:String, url:String, title:String){
        val bitmaps: MutableList<Bitmap> = ArrayList()
        // Emits the unchecked URL first, then the checked one; map handles them one at a time, so
        // bitmaps fills in that order.
        Observable.create(ObservableOnSubscribe<String> {
            it.onNext(unUrl)
            it.onNext(url)
        })
            .map {
                // submit().get() blocks until Glide finishes, which is why this runs on the IO
                // scheduler; each image is requested at padding6 pixels square.
                Glide.with(activity).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load(it).submit(
                        activity.resources.getDimensionPixelSize(R.dimen.padding6),
                        activity.resources.getDimensionPixelSize(R.dimen.padding6)).get()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                bitmaps.add(it)
                // Runs once the second bitmap arrives: index 0 is the unchecked image and index 1
                // the checked one.
                if (bitmaps.size >= 2) {
                    createButtonSelector(bitmaps[0], bitmaps[1], radioButton)
                }
            }, {
                // An icon that fails to load leaves the layout's default icon.
            })
        // Set at once, before either image arrives.
        radioButton.text = title
    }
}
