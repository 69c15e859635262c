// Stand-in for the AnyThink (TopOn) mediation SDK: the renderer of a native ad, under the names the code calls.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface ILL_2<T> {
    /** Creates the ad's view for the template style. */
    View I1IILIIL(Context context, int style);

    /** Fills the view with the ad. */
    void I1IILIIL(View view, T ad);
}
