// Stand-in for the Play services sign-in configuration: a string and the sign-in options.
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class SignInConfiguration {
    // Fields 2 and 5 of the parcel.
    public final String str;
    public final GoogleSignInOptions googleSignInOptions;

    public SignInConfiguration(String str, GoogleSignInOptions googleSignInOptions) {
        this.str = str;
        this.googleSignInOptions = googleSignInOptions;
    }
}
