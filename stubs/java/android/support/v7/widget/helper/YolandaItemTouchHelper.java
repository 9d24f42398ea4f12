/* Stand-in for android.support.v7.widget.helper.YolandaItemTouchHelper (an outside copy of the support library's
 * ItemTouchHelper, from a drag-and-swipe RecyclerView library, not served): the support ItemTouchHelper does the
 * dragging and swiping; this class only keeps the Callback so a subclass can reach it with getCallback(). */
package android.support.v7.widget.helper;

public class YolandaItemTouchHelper extends ItemTouchHelper {

    private final Callback callback;

    public YolandaItemTouchHelper(Callback callback) {
        super(callback);
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }
}
