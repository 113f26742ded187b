/*
 * Drives AdminActivity under Robolectric. Each test empties the database root, opens a fresh
 * activity, types into the edit fields, clicks an update button and idles the main looper so
 * queued work such as toasts runs before the checks. Results are read back from the
 * "newkalyanclone" node and from the latest toast text. The database instance holds the
 * writes-refused flag across tests, so allowWrites clears it after every test.
 */
package com.zaltalio.kalyankingmatka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdminActivityTest {

    private AdminActivity activity;

    @Before
    public void open() {
        // Clears every node left by an earlier test, since all tests share the database instance.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        activity = Robolectric.buildActivity(AdminActivity.class).setup().get();
    }

    /**
     * The id must name an EditText, or the cast throws.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static DataSnapshot read(DatabaseReference reference) {
        // A one-element array, because the anonymous listener may only capture final locals but
        // can still write into one; read returns whatever snapshot was delivered by the time
        // addValueEventListener returns, and null if none was.
        final DataSnapshot[] seen = new DataSnapshot[1];
        reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                seen[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return seen[0];
    }

    private DatabaseReference newkalyanclone() {
        return FirebaseDatabase.getInstance().getReference().child("newkalyanclone");
    }

    @Test
    public void mainPairIsWrittenThenSuccess() {
        type(R.id.editnagatxt, "Open 10 am");
        type(R.id.editnagalink, "https://example.org/a");
        activity.findViewById(R.id.nagaupdate).performClick();
        // Runs anything the click posted to the main thread, so its outcome and toast are in place
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Open 10 am", read(newkalyanclone().child("txt")).getValue(String.class));
        assertEquals("https://example.org/a", read(newkalyanclone().child("link")).getValue(String.class));
        assertEquals("success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void popPairIsWrittenThenSuccess() {
        type(R.id.popeditnagatxt, "Pop text");
        type(R.id.popeditnagalink, "https://example.org/pop");
        activity.findViewById(R.id.popnagaupdate).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Pop text", read(newkalyanclone().child("pop").child("txt")).getValue(String.class));
        assertEquals("https://example.org/pop", read(newkalyanclone().child("pop").child("link")).getValue(String.class));
        // Pop writes go only under "pop"; the top-level "txt" must stay absent.
        assertFalse(read(newkalyanclone().child("txt")).exists());
        assertEquals("success", ShadowToast.getTextOfLatestToast());
    }

    @After
    public void allowWrites() {
        FirebaseDatabase.getInstance().setWritesRefused(false);
    }

    @Test
    public void refusedWritesAreNotShownAsSuccess() {
        FirebaseDatabase.getInstance().setWritesRefused(true);
        type(R.id.editnagatxt, "Open 10 am");
        type(R.id.editnagalink, "https://example.org/a");
        activity.findViewById(R.id.nagaupdate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("failed", ShadowToast.getTextOfLatestToast());

        // Clears the first "failed" toast, so the next assertion can only pass on a toast from the
        // pop button.
        ShadowToast.reset();
        type(R.id.popeditnagatxt, "Pop text");
        type(R.id.popeditnagalink, "https://example.org/pop");
        activity.findViewById(R.id.popnagaupdate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFieldWritesNothing() {
        type(R.id.editnagatxt, "Only text");
        activity.findViewById(R.id.nagaupdate).performClick();
        type(R.id.popeditnagalink, "https://example.org/pop");
        activity.findViewById(R.id.popnagaupdate).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Each button has one of its two fields empty, so neither pair reaches the database and
        // the last toast is the activity's empty-field message.
        assertFalse(read(newkalyanclone()).exists());
        assertEquals("don't emply", ShadowToast.getTextOfLatestToast());
    }
}
