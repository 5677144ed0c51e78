// Stand-in for the Play services sign-in options: a single scope, parcelled as one string.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels only one scope string, whereas the Play services options parcel several fields, such as
 * the scopes and the account; the Builder likewise copies only that scope.
 */
public class GoogleSignInOptions implements Parcelable {
    // The games sign-in options.
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions("games_lite");

    public static final Parcelable.Creator<GoogleSignInOptions> CREATOR =
            new Parcelable.Creator<GoogleSignInOptions>() {
                @Override
                public GoogleSignInOptions createFromParcel(Parcel parcel) {
                    return new GoogleSignInOptions(parcel.readString());
                }

                @Override
                public GoogleSignInOptions[] newArray(int size) {
                    return new GoogleSignInOptions[size];
                }
            };

    private final String scope;

    private GoogleSignInOptions(String scope) {
        this.scope = scope;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scope);
    }

    public static final class Builder {
        private final String scope;

        public Builder(GoogleSignInOptions options) {
            scope = options.scope;
        }

        // Builds options with the same scope.
        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scope);
        }
    }
}
