// Stand-in for the Play services safe-parcel reader: reads objects written as numbered fields.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.Function;

public class SafeParcelReader {
    // Id in the low 16 bits of every object header.
    private static final int OBJECT_ID = 20293;

    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            super(message + " (position " + parcel.dataPosition()
                    + ", size " + parcel.dataSize() + ")");
        }
    }

    private SafeParcelReader() {
    }

    // Reads the object header and gives the end position of its body.
    public static int validateObjectHeader(Parcel parcel) {
        int header = readHeader(parcel);
        if (getFieldId(header) != OBJECT_ID) {
            throw new ParseException("Expected object header, got 0x"
                    + Integer.toHexString(header), parcel);
        }
        int size = size(parcel, header);
        return end(parcel, size);
    }

    // Reads a field header.
    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    // The field id of a header.
    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    // An int field.
    public static int readInt(Parcel parcel, int header) {
        int size = size(parcel, header);
        end(parcel, size);
        if (size != 4) {
            throw new ParseException("Expected int field of size 4, got " + size, parcel);
        }
        return parcel.readInt();
    }

    // A String field; size 0 gives null.
    public static String createString(Parcel parcel, int header) {
        return field(parcel, header, Parcel::readString);
    }

    // A Bundle field; size 0 gives null.
    public static Bundle createBundle(Parcel parcel, int header) {
        return field(parcel, header, Parcel::readBundle);
    }

    // A Parcelable field read through the creator; size 0 gives null.
    public static <T> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return field(parcel, header, creator::createFromParcel);
    }

    // A field read by reader, after which the position is the field's end; size 0 gives null.
    private static <T> T field(Parcel parcel, int header, Function<Parcel, T> reader) {
        int size = size(parcel, header);
        int end = end(parcel, size);
        if (size == 0) {
            return null;
        }
        T value = reader.apply(parcel);
        parcel.setDataPosition(end);
        return value;
    }

    // Skips a field.
    public static void skipUnknownField(Parcel parcel, int header) {
        parcel.setDataPosition(end(parcel, size(parcel, header)));
    }

    // Checks that reading stopped exactly at the object's end.
    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new ParseException("Overread allowed size end=" + end, parcel);
        }
    }

    // The size in a header: its high 16 bits, or the next int when those are 0xFFFF.
    private static int size(Parcel parcel, int header) {
        if ((header & 0xFFFF0000) == 0xFFFF0000) {
            return parcel.readInt();
        }
        return (header >>> 16) & 0xFFFF;
    }

    // The end of a body of this size starting here; it must lie within the parcel's data.
    private static int end(Parcel parcel, int size) {
        long end = (long) parcel.dataPosition() + size;
        if (size < 0 || end > parcel.dataSize()) {
            throw new ParseException("Size " + size + " passes the end of the data", parcel);
        }
        return (int) end;
    }
}
