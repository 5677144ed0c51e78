/*
 * Builds parcels by hand in a field-header layout and checks that two parcel creators read them
 * back, and that an event forwarder passes each event on with a fixed origin. begin and end work
 * as a pair: begin writes a header and returns where the body starts, and end goes back to write
 * the body size once it is known. Nested pairs must close inner first, because the outer size has
 * to cover the inner ones.
 */
package com.eldenia.guesstheword;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.auth.api.signin.internal.zaa;
import com.google.android.gms.auth.api.signin.internal.zzx;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.events.EventLogger;
import app.events.bridge.EventForwarder;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void extensionCreatorReadsTheFieldsSkipsUnknownOnesAndKeepsARepeatedOnesLast() {
        Parcel p = Parcel.obtain();
        // With 0xFFFF in the high 16 bits the size goes in a separate int after the header, and
        // end fills it in.
        int body = begin(p, 0xFFFF0000 | 20293);
        // The low 16 bits name field 1 and the high 16 bits give its size inline: 4 bytes, the one
        // int that follows.
        p.writeInt(1 | 4 << 16);
        p.writeInt(7);
        // Field 9 is one the creator does not read, so it has to step over it by its size.
        int unknown = begin(p, 9);
        p.writeString("skipped");
        end(p, unknown);
        // Field 1 comes again, this time with 11, and 11 is what the read expects, so the later
        // value of a repeated field wins.
        p.writeInt(1 | 4 << 16);
        p.writeInt(11);
        int field3 = begin(p, 0xFFFF0000 | 3);
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        p.writeBundle(bundle);
        end(p, field3);
        end(p, body);
        // Rewinds so that the creator starts at the outer header.
        p.setDataPosition(0);
        GoogleSignInOptionsExtensionParcelable read =
                (GoogleSignInOptionsExtensionParcelable) new zaa().createFromParcel(p);
        assertEquals(11, read.intField1);
        // Field 2 was never written, so it stays 0.
        assertEquals(0, read.intField2);
        assertEquals("v", read.bundle.getString("k"));
        assertEquals(3, ((GoogleSignInOptionsExtensionParcelable[]) new zaa().newArray(3)).length);
    }

    @Test
    public void configurationCreatorReadsTheStringAndOptionsAndFailsOnAParcelEndingEarly() {
        Parcel p = Parcel.obtain();
        int body = begin(p, 20293);
        int field2 = begin(p, 2);
        p.writeString("config");
        end(p, field2);
        int field5 = begin(p, 5);
        GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN.writeToParcel(p, 0);
        end(p, field5);
        end(p, body);
        p.setDataPosition(0);
        SignInConfiguration read = (SignInConfiguration) new zzx().createFromParcel(p);
        assertEquals("config", read.str);
        Parcel options = Parcel.obtain();
        read.googleSignInOptions.writeToParcel(options, 0);
        options.setDataPosition(0);
        assertEquals("games_lite", options.readString());
        assertEquals(2, ((SignInConfiguration[]) new zzx().newArray(2)).length);

        // Without the last 4 bytes the outer header promises more than the parcel holds, so the
        // read must throw.
        p.setDataSize(p.dataSize() - 4);
        p.setDataPosition(0);
        assertThrows(SafeParcelReader.ParseException.class, () -> new zzx().createFromParcel(p));
    }

    @Test
    public void eventForwarderHandsEachEventOnWithOriginClx() {
        List<Object> logged = new ArrayList<>();
        EventForwarder forwarder = new EventForwarder(new EventLogger() {
            @Override
            public void logEvent(String origin, String name, Bundle params) {
                // Each call adds three entries, origin, name and params, so the log can be
                // compared as one flat array.
                logged.add(origin);
                logged.add(name);
                logged.add(params);
            }

            @Override
            public EventHandle registerListener(String eventName, EventCallback callback) {
                return null;
            }
        });
        Bundle params = new Bundle();
        forwarder.logEvent("level_up", params);
        forwarder.logEvent("quit", null);
        // The null params of the second call reach the logger as null.
        assertArrayEquals(new Object[] {"clx", "level_up", params, "clx", "quit", null}, logged.toArray());
    }

    /** Writes a header (with a size int to come when its high bits are 0xFFFF); gives the body start. */
    private static int begin(Parcel p, int header) {
        p.writeInt(header);
        // Only a header whose high 16 bits are all set gets a 0 placeholder for its size.
        if (header >>> 16 == 0xFFFF) {
            p.writeInt(0);
        }
        return p.dataPosition();
    }

    /** Puts the size of the body written since start into its header. */
    private static void end(Parcel p, int start) {
        int end = p.dataPosition();
        p.setDataPosition(start - 4);
        int header = p.readInt();
        p.setDataPosition(start - 4);
        // The int before start is either the 0 placeholder, which is replaced by the size, or an
        // inline header, which gets the size in its high 16 bits: begin(p, 9) followed by an
        // n-byte body becomes 9 | n << 16.
        p.writeInt(header == 0 ? end - start : header | (end - start) << 16);
        p.setDataPosition(end);
    }
}
