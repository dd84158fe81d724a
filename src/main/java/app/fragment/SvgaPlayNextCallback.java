/*
 * Calls the owner's playNext each time an SVGA animation finishes, advancing the owner's queue.
 */
package app.fragment;

class SvgaPlayNextCallback extends SvgaGiftPlayFragment.SvgaAnimCallback {
    final SvgaGiftPlayFragment owner;

    SvgaPlayNextCallback(SvgaGiftPlayFragment owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onFinished() {
        owner.playNext();
    }
}
