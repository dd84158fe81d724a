/*
 * Shows a full-screen splash dialog with ad banner pages taken from the arguments and a countdown
 * ring, and it ignores the back key. A Handler runnable lowers the ring from 100 by 1 every 50 ms,
 * about 5 seconds in total, and closes the splash at 0. onPause stops the countdown and onResume
 * continues it. Skipping, timing out or clicking a qualifying ad all go through finishSplash. It
 * removes the runnable, dismisses with state loss allowed and posts an EventFlow on EventBus. An
 * ad click reports the ad, and if the ad has a link or a non-zero room id, stores it on the
 * application before finishing.
 */
package app.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.SplashAd;
import com.zalveren.miaolive.model.event.EventFlow;
import com.zalveren.miaolive.ui.view.ConvenientBanner;
import com.zalveren.miaolive.ui.view.RoundProgressBar;

import app.banner.AdClickListener;
import app.banner.BannerHolder;

import java.util.List;

import app.util3.FragmentUtil;
import app.util3.PromoApi;
import org.greenrobot.eventbus.EventBus;

public class SplashFragment extends DialogFragment implements AdClickListener {

    private RoundProgressBar timerProgress;

    private Handler handler;

    private List<SplashAd> adList;

    private ConvenientBanner banner;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty override means the back key never closes the splash.
        return new Dialog(getActivity(), R.style.ActivityDialog_SplashDialog) {
            @Override
            public void onBackPressed() {
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        banner = view.findViewById(R.id.splash_ad);
        Bundle data = getArguments();
        if (data != null) {
            adList = (List<SplashAd>) data.getSerializable("splash_ad_list");
            // Looping is off, and the fragment itself receives banner clicks through
            // onBannerClick.
            banner.setPages(BannerHolder::new, adList).setCanLoop(false);
            banner.setOnItemClickListener(this);
        }
        timerProgress = view.findViewById(R.id.timerTick);
        timerProgress.setMax(100);
        // Starting at 100 with one step per 50 ms gives 100 × 50 = 5000 ms until the splash closes
        // on its own.
        timerProgress.setProgress(100);
        view.findViewById(R.id.skip_layout).setOnClickListener(this::onSkipClick);
    }

    private void onSkipClick(View view) {
        finishSplash();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume starts ticking at once. Later resumes wait 50 ms and continue from the
        // progress left at pause, since nothing resets it.
        if (handler == null) {
            handler = new Handler();
            handler.post(countdown);
        } else {
            handler.postDelayed(countdown, 50);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // Stops ticks while paused so the countdown does not finish in the background.
            handler.removeCallbacks(countdown);
        }
    }

    private Runnable countdown = new Runnable() {
        @Override
        public void run() {
            timerProgress.setProgress(timerProgress.getProgress() - 1);
            // At 0 the splash closes; otherwise the next tick is scheduled 50 ms later.
            if (timerProgress.getProgress() == 0) {
                finishSplash();
            } else {
                handler.postDelayed(this, 50);
            }
        }
    };

    private void finishSplash() {
        // Removing pending ticks lets skip, a tick or an ad click finish without a later tick
        // calling finishSplash again.
        if (handler != null) {
            handler.removeCallbacks(countdown);
        }
        dismissAndNotify();
    }

    private void dismissAndNotify() {
        dismissAllowingStateLoss();
        // The event is posted right after the dismiss request so EventBus listeners can continue.
        EventBus.getDefault().post(new EventFlow());
    }

    @Override
    public void onBannerClick(int position) {
        if (getActivity() == null) {
            return;
        }
        // Clearing the listener ignores further taps, even when this ad does not end the splash
        // and the countdown keeps running.
        banner.setOnItemClickListener(null);
        SplashAd splashAd = adList.get(position);
        PromoApi.reportOpenAppAd(getActivity(), splashAd.getLink(), splashAd.getImageUrl());
        // Only an ad with a link or a room id is stored and ends the splash early; otherwise the
        // countdown decides.
        if (FragmentUtil.isNotEmptyText(splashAd.getLink()) || splashAd.getRoomId() != 0) {
            ((AppHolder) getActivity().getApplication()).setSplashAd(splashAd);
            finishSplash();
        }
    }
}
