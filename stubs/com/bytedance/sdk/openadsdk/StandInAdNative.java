// Stand-in for the CSJ ad SDK, which no registry serves: the ad service. Every request with a code
// id fills with local ads (a blue box saying "广告" and the code id) and calls back on the main
// thread, as the SDK does.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/**
 * Each load posts its work to the main looper, so callbacks run on the main thread in a later
 * message. The only failure is an empty code id, with code 1, while the SDK can also fail a
 * request it cannot fill.
 */
class StandInAdNative implements TTAdNative {
    static final int ERROR_NO_CODE_ID = 1;
    /** The stand-in ads open a page in the browser when clicked: no download ads. */
    static final int INTERACTION_BROWSER = 2;
    static final long SPLASH_MS = 3000;
    static final long VIDEO_MS = 3000;
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    static TextView adView(Context context, String codeId) {
        TextView v = new TextView(context);
        v.setText("广告 " + codeId);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(0xFF2F6FB7);
        return v;
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(ERROR_NO_CODE_ID, "no code id");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) ads.add(new ExpressAd(slot));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(ERROR_NO_CODE_ID, "no code id");
                return;
            }
            listener.onRewardVideoAdLoad(new RewardAd(slot));
            listener.onRewardVideoCached();
        });
    }

    @Override
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) {
        // The timeout is ignored and onTimeout is never called, since the ad is built locally at
        // once; the SDK calls onTimeout when no splash ad arrives within timeoutMs.
        MAIN.post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) listener.onError(ERROR_NO_CODE_ID, "no code id");
            else listener.onSplashAdLoad(new SplashAd(slot));
        });
    }

    private class ExpressAd implements TTNativeExpressAd {
        private final AdSlot slot;
        private ExpressAdInteractionListener listener;
        private View view;

        ExpressAd(AdSlot slot) {
            this.slot = slot;
        }

        @Override
        public void render() {
            MAIN.post(() -> {
                view = adView(context, slot.getCodeId());
                view.setOnClickListener(v -> listener.onAdClicked(v, INTERACTION_BROWSER));
                // Shown once it is on screen.
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        listener.onAdShow(v, INTERACTION_BROWSER);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                listener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
            });
        }

        @Override
        public void destroy() {
            if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        // The stand-in ad has no dislike menu and starts no downloads.
        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        }

        @Override
        public int getInteractionType() {
            return INTERACTION_BROWSER;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }
    }

    private static class RewardAd implements TTRewardVideoAd {
        private final AdSlot slot;
        private RewardAdInteractionListener listener;

        RewardAd(AdSlot slot) {
            this.slot = slot;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        /**
         * Plays the "video" full screen for VIDEO_MS, then verifies the reward and closes. Leaving
         * it earlier (back) skips the video and closes without a reward.
         */
        @Override
        public void showRewardVideoAd(Activity activity) {
            Dialog player = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            View v = adView(activity, slot.getCodeId());
            v.setOnClickListener(x -> listener.onAdVideoBarClick());
            player.setContentView(v);
            boolean[] complete = {false};
            Runnable end = () -> {
                complete[0] = true;
                listener.onVideoComplete();
                // The reward is always verified, with the amount and name taken from the slot; the
                // SDK can report a reward as unverified.
                listener.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName());
                player.dismiss();
            };
            player.setOnShowListener(d -> {
                listener.onAdShow();
                MAIN.postDelayed(end, VIDEO_MS);
            });
            player.setOnDismissListener(d -> {
                MAIN.removeCallbacks(end);
                if (!complete[0]) listener.onSkippedVideo();
                listener.onAdClose();
            });
            player.show();
        }
    }

    private class SplashAd implements TTSplashAd {
        private final FrameLayout view = new FrameLayout(context);
        private final TextView ad;
        private final TextView skip = new TextView(context);
        private boolean ended;

        SplashAd(AdSlot slot) {
            ad = adView(context, slot.getCodeId());
            view.addView(ad);
            skip.setText("跳过");
            skip.setTextColor(Color.WHITE);
            skip.setBackgroundColor(0x99000000);
            skip.setPadding(24, 12, 24, 12);
            view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }

        @Override
        public View getSplashView() {
            return view;
        }

        /** Shows for SPLASH_MS unless skipped or clicked first; only the first of these ends it. */
        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            Runnable over = () -> end(listener::onAdTimeOver);
            ad.setOnClickListener(v -> end(() -> listener.onAdClicked(v, INTERACTION_BROWSER)));
            skip.setOnClickListener(v -> end(listener::onAdSkip));
            MAIN.post(() -> listener.onAdShow(view, INTERACTION_BROWSER));
            MAIN.postDelayed(over, SPLASH_MS);
        }

        private void end(Runnable callback) {
            if (ended) return;
            ended = true;
            callback.run();
        }

        @Override
        public int getInteractionType() {
            return INTERACTION_BROWSER;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }
    }
}
