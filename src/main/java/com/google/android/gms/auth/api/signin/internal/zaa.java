/*
 * Rebuilds a GoogleSignInOptionsExtensionParcelable from a safe-parcel: the object header gives
 * the end position, and field headers are read until it, taking ids 1 and 2 as ints and id 3 as a
 * Bundle. Absent fields keep 0, 0 and null, ensureAtEnd checks reading stopped exactly at the end,
 * and newArray gives typed arrays.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zaa implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int intField1 = 0;
    int intField2 = 0;
    Bundle bundle = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      if (fieldId != 1) {
        if (fieldId != 2) {
          if (fieldId != 3) {
            // Any other field id goes to SafeParcelReader.skipUnknownField, so unknown fields
            // don't abort reading.
            SafeParcelReader.skipUnknownField(parcel, header);
          } else {
            bundle = SafeParcelReader.createBundle(parcel, header);
          } 
        } else {
          intField2 = SafeParcelReader.readInt(parcel, header);
        } 
      } else {
        // When an id repeats, the later value overwrites the earlier one.
        intField1 = SafeParcelReader.readInt(parcel, header);
      } 
    } 
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new GoogleSignInOptionsExtensionParcelable(intField1, intField2, bundle);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new GoogleSignInOptionsExtensionParcelable[size];
  }
}
