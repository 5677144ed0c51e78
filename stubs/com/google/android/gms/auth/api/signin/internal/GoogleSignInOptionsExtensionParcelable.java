// Stand-in for the Play services sign-in options extension: two ints and a bundle, as parcelled.
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;

public class GoogleSignInOptionsExtensionParcelable {
    // Fields 1, 2 and 3 of the parcel.
    public final int intField1;
    public final int intField2;
    public final Bundle bundle;

    public GoogleSignInOptionsExtensionParcelable(int intField1, int intField2, Bundle bundle) {
        this.intField1 = intField1;
        this.intField2 = intField2;
        this.bundle = bundle;
    }
}
