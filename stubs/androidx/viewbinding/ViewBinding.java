// A small replacement for androidx.viewbinding, which no registry here serves; colorpickerview
// uses these two members.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
