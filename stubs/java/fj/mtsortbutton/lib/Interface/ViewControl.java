/* Stand-in for the MTSortButton library (fj.mtsortbutton.lib, not served on Maven Central): fills each page view
 * SoreButton inflates; type is the page's index. */
package fj.mtsortbutton.lib.Interface;

import android.view.View;

public interface ViewControl {
    void setView(View view, int type);
}
