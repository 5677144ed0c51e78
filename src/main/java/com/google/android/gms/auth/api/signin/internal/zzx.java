package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a SignInConfiguration from a parcel written as numbered fields.
 */
public final class zzx implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.J(parcel);
    String str = null;
    GoogleSignInOptions googleSignInOptions = null;
    // Field 2 is the string and field 5 the sign-in options. Either may be absent and then stays
    // null.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.A(parcel);
      int fieldId = SafeParcelReader.v(header);
      if (fieldId != 2) {
        if (fieldId != 5) {
          // Ids other than 2 and 5 go to SafeParcelReader.I and reading continues.
          SafeParcelReader.I(parcel, header);
          continue;
        } 
        googleSignInOptions = SafeParcelReader.o(parcel, header, GoogleSignInOptions.CREATOR);
        continue;
      } 
      str = SafeParcelReader.p(parcel, header);
    } 
    SafeParcelReader.u(parcel, end);
    return new SignInConfiguration(str, googleSignInOptions);
  }
  
  @Override
  public final Object[] newArray(int size) {
    // Slots start null; the framework fills them.
    return new SignInConfiguration[size];
  }
}
