/*
 * Shows a notice text and a link, both read live from the realtime database nodes "notice" and
 * "link" and refreshed on every change while the screen is open. Each reference is stored with its
 * listener in a map, which onDestroy walks to detach them. Tapping the link text hands its current
 * contents, as a URI, to whichever app can view it.
 */
package com.zaltalio.kalyankingmatka;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

public class NoticeBoardActivity extends AppCompatActivity {

    TextView textViewlinknotice,textViewnotice;
    DatabaseReference referencelink;
    DatabaseReference referencenotice;
    /**
     * Pairs each reference with the exact listener object that was registered on it, since
     * removeEventListener needs that same object.
     */
    final Map<DatabaseReference, ValueEventListener> listeners = new HashMap<>();

    private final String TAG = NoticeBoardActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_board);

        textViewlinknotice=(TextView)findViewById(R.id.textViewlinknotice);
        textViewnotice=(TextView)findViewById(R.id.textViewnotice);

        referencenotice = FirebaseDatabase.getInstance().getReference().child("notice");
        listeners.put(referencenotice, referencenotice.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A missing node leaves the view's previous text unchanged.
                if(dataSnapshot.exists()) {
                    // The node is mapped onto UploadData, and its name is the text shown.
                    UploadData uploadData = dataSnapshot.getValue(UploadData.class);
                    textViewnotice.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        }));


        referencelink = FirebaseDatabase.getInstance().getReference().child("link");
        // The link node is read the same way as the notice node, but its name becomes the tappable
        // text.
        listeners.put(referencelink, referencelink.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()) {
                    UploadData uploadData = dataSnapshot.getValue(UploadData.class);
                    textViewlinknotice.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        }));

        // The click reads the view's text at tap time, so it always follows the latest link value
        // from the database.
        textViewlinknotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no app can handle the URI, startActivity throws ActivityNotFoundException;
                // the empty catch makes the tap do nothing instead of crashing.
                try
                {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // Uri.parse does not validate, so plain text without a scheme only fails
                    // later, when startActivity looks for a handler.
                    i.setData(Uri.parse(textViewlinknotice.getText().toString()));
                    startActivity(i);
                }
                catch (Exception e){}
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaching both listeners stops database callbacks from writing into views of a destroyed
        // screen.
        for (Map.Entry<DatabaseReference, ValueEventListener> listener : listeners.entrySet()) {
            listener.getKey().removeEventListener(listener.getValue());
        }
        super.onDestroy();
    }
}
