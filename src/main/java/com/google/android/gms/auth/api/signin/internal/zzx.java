/*
 * Rebuilds a SignInConfiguration from a safe-parcel by reading field headers up to the end given
 * in the object header: id 2 becomes a String and id 5 a nested GoogleSignInOptions through its
 * CREATOR. Missing fields stay null, ensureAtEnd checks the read stopped at the object's end, and
 * newArray returns typed SignInConfiguration arrays.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzx implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String str = null;
    GoogleSignInOptions googleSignInOptions = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      if (fieldId != 2) {
        if (fieldId != 5) {
          // Ids other than 2 and 5 go to SafeParcelReader.skipUnknownField and reading continues.
          SafeParcelReader.skipUnknownField(parcel, header);
          continue;
        } 
        googleSignInOptions = SafeParcelReader.createParcelable(parcel, header, GoogleSignInOptions.CREATOR);
        continue;
      } 
      str = SafeParcelReader.createString(parcel, header);
    } 
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new SignInConfiguration(str, googleSignInOptions);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new SignInConfiguration[size];
  }
}
