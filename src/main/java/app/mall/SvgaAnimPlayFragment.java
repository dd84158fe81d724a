/*
 * Plays a full-screen SVGA entrance animation for the AnimatioanSvgaPlayBean passed to
 * newInstance, with a text banner showing the user's grade badge and name. onCreateView looks for
 * the animation in the external SVGA cache folder and decodes it at once if the file is there;
 * otherwise it starts a download through SvgaDownloader. Both the download observer and an
 * EventSvgaDownLoadSuc for the same URL lead to loadSvga. A successful decode goes to playSvga,
 * which hides the loading views and loops the animation, and a decode error dismisses the
 * fragment. onDestroy undoes the EventBus registration made in onCreateView and cancels any
 * download of currentUrl.
 */
package app.mall;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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

import org.greenrobot.eventbus.ThreadMode;

import app.binding.GradeLoadingBaseBinding;
import app.fragment.BaseDialogFragment;
import app.manager.SvgaDownloader;
import app.util3.AbstractDownloadObserver;
import app.util3.DensityUtils;
import app.util3.FileUtils;
import app.util3.ResourceUtil;

public class SvgaAnimPlayFragment extends BaseDialogFragment {
    private AnimatioanSvgaPlayBean bean;
    private SVGAParser svgaLoader;
    private GradeLoadingBaseBinding binding;
    /**
     * Resolved when the fragment object is constructed; every cache path below is built inside
     * this folder.
     */
    private String cacheDir = FileUtils.getExternalCacheFile(AppHolder.getInstance(), "SVGA").getAbsolutePath();
    /**
     * Set in onCreateView when the bean has a URL; onEvent matches against it and onDestroy
     * cancels its download. It stays null when there is no URL.
     */
    private String currentUrl;

    public static SvgaAnimPlayFragment newInstance(AnimatioanSvgaPlayBean bean) {
        SvgaAnimPlayFragment fragment = new SvgaAnimPlayFragment();
        Bundle args = new Bundle();
        // The same key is read back in onCreate; renaming only one side leaves bean null.
        args.putParcelable("discover_mall_des", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            bean = args.getParcelable("discover_mall_des");
        }
        // Uses getActivity(), which is available here because onCreate runs after the fragment is
        // attached.
        svgaLoader = new SVGAParser(getActivity());
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.svga_anim_play_fragment, container, false);
        // Paired with unregister in onDestroy; events posted after that are no longer delivered
        // here.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        binding.svgaImage.setCallback(new EmptySvgaListener() {
            @Override
            public void onFinished() {
            }
        });
        binding.closeIcon.setOnClickListener(this::onCloseClick);
        binding.gradeView.setLevel(bean.getLevel(), bean.getGradeLevel());
        binding.gradeView.toBitmap();
        // currentUrl is assigned inside the condition, so it is set whichever branch runs next.
        if (bean != null && !TextUtils.isEmpty(currentUrl = bean.getUrl())) {
            String fileName = SVGACache.INSTANCE.buildCacheKey(currentUrl);
            // The cache path is cacheDir/<SVGACache.INSTANCE.buildCacheKey(url)>.svga. It is built the same way in three
            // places, so all of them must stay identical or cached files won't be found.
            File file = new File(cacheDir + "/" + fileName + ".svga");
            if (file.exists()) {//判断SVGA是否存在
                loadSvga(file, currentUrl);
            } else {
                // On completion the observer rebuilds the same path and loads it. onEvent can also
                // load the file when an EventSvgaDownLoadSuc for this URL arrives.
                SvgaDownloader.getInstance().download(currentUrl, new AbstractDownloadObserver() {
                    @Override
                    public void onComplete() {
                        String fileName = SVGACache.INSTANCE.buildCacheKey(currentUrl);
                        File file = new File(cacheDir + "/" + fileName + ".svga");
                        loadSvga(file, currentUrl);
                    }
                });
            }
        }

        return binding.getRoot();
    }

    class EmptySvgaListener implements SVGACallback {
        @Override
        public void onStep(int currentFrame, double percentage) {
        }

        @Override
        public void onPause() {
        }
    }

    private void loadSvga(File file, String urlStr) {
        try {
            // The cache key is given to the parser as the entity's key, matching the name the file
            // was stored under.
            String fileName = SVGACache.INSTANCE.buildCacheKey(urlStr);
            FileInputStream inputStream = new FileInputStream(file);
            // On a parse failure onError dismisses the whole fragment; on success playSvga takes
            // over.
            svgaLoader.decodeFromInputStream(inputStream, fileName, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    playSvga(svgaVideoEntity);
                }

                @Override
                public void onError() {
                    dismiss();
                }
            }, true, null, urlStr);
        } catch (Exception e) {
            // A missing or unreadable file throws here and is only logged, so the loading views
            // stay on screen.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Cancels the download keyed by currentUrl; nothing is cancelled when there was no URL.
        if (!TextUtils.isEmpty(currentUrl)) {
            SvgaDownloader.getInstance().cancel(currentUrl);
        }
    }


    private void playSvga(SVGAVideoEntity videoItem) {
        binding.loadingText.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        //设置文字
        SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
        // The leading "x" is a placeholder: the span below replaces characters 0-1 with the grade
        // badge image, so the banner shows the badge followed by the formatted string.
        String contentString = "x " + ResourceUtil.getFormattedString(R.string.user_come_in, bean.getName());
        SpannableStringBuilder contentSpanBuilder = new SpannableStringBuilder(contentString);
        Drawable drawable = new BitmapDrawable(binding.gradeView.toBitmap());
        // The badge is drawn 24 by 12 dp, converted to pixels by DensityUtils.
        drawable.setBounds(0, 0, DensityUtils.dpToPx(24f), DensityUtils.dpToPx(12f));
        contentSpanBuilder.setSpan(new CenteredImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextPaint paint = new TextPaint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(28f);
        // The text is white, 28 pixels and center-aligned, and the layout width passed is 0.
        final StaticLayout nameLayout = new StaticLayout(contentSpanBuilder, 0, contentSpanBuilder.length(), paint, 0,
                Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        // The text is attached to the dynamic element keyed "banner" in the SVGA file; a file
        // without that key shows no text.
        dynamicItem.setDynamicText(nameLayout, "banner");
        SVGADrawable drawable1 = new SVGADrawable(videoItem, dynamicItem);
        binding.svgaImage.setImageDrawable(drawable1);
        // In SVGAPlayer a loop count of 0 repeats the animation until it is stopped, here until
        // the close icon dismisses the fragment.
        binding.svgaImage.setLoops(0);
        binding.svgaImage.startAnimation();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSvgaDownLoadSuc eventSvgaDownLoadSuc) {
        // Events for other URLs are ignored; only the URL requested in onCreateView triggers a
        // load.
        if (eventSvgaDownLoadSuc.getUrl().equals(currentUrl)) {
            String fileName = SVGACache.INSTANCE.buildCacheKey(currentUrl);
            File file = new File(cacheDir + "/" + fileName + ".svga");
            loadSvga(file, currentUrl);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests a centered window that fills its parent in both directions on every start.
        applyWindowLayout(Gravity.CENTER,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void onCloseClick(View view) {
        dismiss();
    }
}
