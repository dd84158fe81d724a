/*
 * Plays SVGA entrance animations one at a time from a first-in, first-out queue, and removes the
 * fragment once the queue is empty. The first item comes from the arguments; onCreateView plays it
 * from the disk cache or downloads it first. Items added with enqueue play through playNext after
 * each animation finishes (via SvgaPlayNextCallback) or after a parse failure. Every file path is
 * svgaCacheDir/<cache key of url>.svga, the same key the parser is given. Each animation gets a
 * "banner" text: a level badge image followed by the formatted user name.
 */
package app.fragment;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.opensource.svgaplayer.SVGACache;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.AnimatioanSvgaPlayBean;
import com.zalveren.miaolive.model.event.EventSvgaDownLoadSuc;
import com.zalveren.miaolive.ui.view.CenteredImageSpan;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.binding.SvgaGradeBinding;
import app.manager.SvgaDownloader;
import app.util3.AbstractDownloadObserver;
import app.util3.DensityUtils;
import app.util3.FileUtils;
import app.util3.ResourceUtil;

public class SvgaGiftPlayFragment extends BaseLoadingFragment {

    private SvgaGradeBinding binding;
    /**
     * Resolved in the constructor from the application holder, so it is available before the
     * fragment is attached.
     */
    private String svgaCacheDir;
    private SVGAParser svgaParser;
    /**
     * currentBean and currentUrl describe the item being played. currentUrl also decides which
     * download events are accepted and what onDestroy cancels.
     */
    private AnimatioanSvgaPlayBean currentBean;
    private String currentUrl;
    /**
     * enqueue appends here and playNext removes index 0, so items play in arrival order.
     */
    private List<AnimatioanSvgaPlayBean> playQueue;

    /**
     * Inner class with empty pause and step handlers, so a subclass adds only the callbacks it
     * reacts to. Its instances need an enclosing fragment.
     */
    class SvgaAnimCallback implements SVGACallback {

        @Override
        public void onPause() {

        }

        @Override
        public void onStep(int i, double v) {

        }
    }

    public SvgaGiftPlayFragment() {
        svgaCacheDir = FileUtils.getExternalCacheFile(AppHolder.getInstance(), "SVGA").getAbsolutePath();
        playQueue = new ArrayList<>();
    }

    public static SvgaGiftPlayFragment newInstance(AnimatioanSvgaPlayBean bean) {
        SvgaGiftPlayFragment fragment = new SvgaGiftPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("discover_mall_des", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The cache key must be built from the same URL as the file name, or the file will not match.
     * A parse error skips to the next queued item. A missing file throws FileNotFoundException,
     * which is caught and printed, then also skips to the next queued item.
     */
    private void playSvga(File file,String url) {
        try {
            String fileKey = SVGACache.INSTANCE.buildCacheKey(url);
            FileInputStream fileInputStream = new FileInputStream(file);
            svgaParser.decodeFromInputStream(fileInputStream, fileKey, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideo) {
                    // showSvga reads currentBean and binding when the parse completes, so the
                    // banner uses whichever item is current at that moment.
                    showSvga(svgaVideo);
                }

                @Override
                public void onError() {
                    playNext();
                }
            }, true, null, url);
        } catch (Exception ignore) {
            ignore.printStackTrace();
            playNext();
        }
    }

    private void showSvga(SVGAVideoEntity videoItem) {
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
        // The leading "x" is a placeholder character. The span below covers range [0,1) and draws
        // the badge in its place, and the space separates the badge from the name.
        String contents = "x " + ResourceUtil.getFormattedString(R.string.user_come_in, currentBean.getName());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contents);
        // The badge is a snapshot of the gradeLevel view, so setLevel must already have run for
        // this bean. onCreateView and playNext both call it before playSvga.
        Drawable drawable = new BitmapDrawable(binding.gradeLevel.toBitmap());
        drawable.setBounds(0, 0, DensityUtils.dpToPx(24f),  DensityUtils.dpToPx(12f));
        CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
        spannableStringBuilder.setSpan(imageSpan, 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextPaint paint = new TextPaint();
        paint.setColor(Color.WHITE);
        // 28 is a raw pixel size, because TextPaint.setTextSize does not scale for density.
        paint.setTextSize(28);
        StaticLayout layout = new StaticLayout(spannableStringBuilder, 0, spannableStringBuilder.length(),
                paint, 0, Layout.Alignment.ALIGN_CENTER,1.f, 0.0f,false);
        // The layout fills the animation's image slot keyed "banner".
        dynamicEntity.setDynamicText(layout, "banner");

        SVGADrawable svgaDrawable = new SVGADrawable(videoItem, dynamicEntity);
        binding.svgaImage.setImageDrawable(svgaDrawable);
        // A single loop makes the finish callback fire once per item, and that callback is what
        // advances the queue.
        binding.svgaImage.setLoops(1);
        binding.svgaImage.startAnimation();
    }


    public void playNext() {
        // Once detached, the queue is left as it is and nothing else plays.
        if (getActivity() == null) return;
        if (playQueue.size() > 0) {
            currentBean = playQueue.remove(0);
            binding.gradeLevel.setLevel(currentBean.getLevel(), currentBean.getGradeLevel());
            if (currentBean != null) {
                // Updating currentUrl redirects download events and the onDestroy cancel to the
                // new item.
                currentUrl = currentBean.getUrl();
                if (!TextUtils.isEmpty(currentUrl)) {
                    String fileKey = SVGACache.INSTANCE.buildCacheKey(currentBean.getUrl());
                    File cacheFile = new File(svgaCacheDir + "/" + fileKey + ".svga");
                    // Queued items are never downloaded here. An uncached file fails in playSvga,
                    // and the item is skipped.
                    playSvga(cacheFile, currentBean.getUrl());
                } else {
                    // Items with an empty URL are skipped by recursion, one call per item.
                    playNext();
                }
            }
        } else {
            if (getFragmentManager() != null) {
                // With the queue empty the fragment removes itself. commitAllowingStateLoss lets
                // this work even after the activity saved its state.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentBean = bundle.getParcelable("discover_mall_des");
        }
        svgaParser = new SVGAParser(getActivity());

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.mall_svga_anim_play_fragment, container, false);
        // Each finished animation calls playNext on this fragment.
        binding.svgaImage.setCallback(new SvgaPlayNextCallback(this));
        binding.gradeLevel.setLevel(currentBean.getLevel(), currentBean.getGradeLevel());
        if (currentBean != null) {
            currentUrl = currentBean.getUrl();
            if (!TextUtils.isEmpty(currentUrl)) {
                String fileKey = SVGACache.INSTANCE.buildCacheKey(currentUrl);
                File cacheFile = new File(svgaCacheDir + "/" + fileKey + ".svga");
                // A cached file plays at once. Otherwise the download observer plays it from the
                // same path on completion.
                if (cacheFile.exists()) {
                    playSvga(cacheFile, currentUrl);
                } else {
                    SvgaDownloader.getInstance().download(currentUrl, new AbstractDownloadObserver() {
                        @Override
                        public void onComplete() {
                            String fileKey = SVGACache.INSTANCE.buildCacheKey(currentUrl);
                            File cacheFile = new File(svgaCacheDir + "/" + fileKey + ".svga");
                            playSvga(cacheFile, currentUrl);
                        }
                    });

                }

            }
        }
        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops a pending download for the item on screen. Downloads for other URLs are left
        // running.
        if (!TextUtils.isEmpty(currentUrl)) {
            SvgaDownloader.getInstance().cancel(currentUrl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSvgaDownLoadSuc event) {
        // Only a finished download for the current URL is played. Events for any other URL are
        // ignored.
        if (event.getUrl().equals(currentUrl)) {
            String fileKey = SVGACache.INSTANCE.buildCacheKey(currentUrl);
            File cacheFile = new File(svgaCacheDir + "/" + fileKey + ".svga");
            playSvga(cacheFile, currentUrl);
        }
    }

    /**
     * Only appends. Playback of queued items starts when the current animation ends or fails.
     */
    public void enqueue(AnimatioanSvgaPlayBean bean) {
        playQueue.add(bean);
    }
}
