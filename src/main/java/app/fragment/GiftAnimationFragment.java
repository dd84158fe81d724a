package app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.Room;

/**
 * Plays the room's big gifts one after another, full screen, and removes itself when the queue
 * is empty.
 */
public class GiftAnimationFragment extends Fragment {

    private static final long GIFT_DURATION = 4000L;

    /**
     * Told when a big gift starts playing and when it is done.
     */
    public interface GiftAnimationListener {
        void onGiftAdded(Gift gift);

        void onGiftRemoved(Gift gift);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextTask = this::playNext;
    private Room room;
    private Gift currentGift;
    private SimpleDraweeView animationView;
    private GiftAnimationListener listener;

    public static GiftAnimationFragment newInstance(Room room) {
        GiftAnimationFragment fragment = new GiftAnimationFragment();
        Bundle args = new Bundle();
        args.putSerializable("live_room", room);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(GiftAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        room = (Room) getArguments().getSerializable("live_room");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_animation, container, false);
        animationView = view.findViewById(R.id.sd_gift_animation);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playNext();
    }

    private void playNext() {
        if (currentGift != null && listener != null) {
            listener.onGiftRemoved(currentGift);
        }
        currentGift = room.takeOutFirstBigGift();
        if (currentGift == null) {
            stopAnimation();
            return;
        }
        animationView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(currentGift.getGiftCartoonURL())
                .setAutoPlayAnimations(true)
                .setOldController(animationView.getController())
                .build());
        if (listener != null) {
            listener.onGiftAdded(currentGift);
        }
        handler.postDelayed(nextTask, GIFT_DURATION);
    }

    /**
     * Stops playing and removes this fragment.
     */
    public void stopAnimation() {
        handler.removeCallbacks(nextTask);
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(nextTask);
        super.onDestroy();
    }
}
