/*
 * Keeps eight text rows in step with eight child nodes under "third" in the realtime database.
 * onCreate inflates the layout and finds each row, then attaches one value listener per node. Each
 * listener turns its node into an UploadData and writes only the name into its own row. Every
 * listener is kept in listeners under the reference it was added to, and onDestroy walks that map
 * to detach them all, so the rows stop following the database once the screen is closed. The eight
 * blocks differ only in child key and target row.
 */
package com.zaltalio.kalyankingmatka;

import android.os.Bundle;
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

/**
 * Shows one name per market, read live from the "third" database node.
 */
public class FixPanelChartActivity extends AppCompatActivity {
    /**
     * One row per market, each filled only from the name child of the matching node; start and
     * close times are read into UploadData but never shown here.
     */
    TextView rowtxtnamemilannight, rowtxtnamemilanday, rowtxtnametimebazarday, rowtxtnametimebazar,
            rowtxtnamemainratan, rowtxtnamerajdhaninight, rowtxtnamekalyannight, rowtxtnamekalyan;
    /**
     * References to the eight nodes under "third"; each is built once in onCreate and also serves
     * as its listener's key in listeners.
     */
    DatabaseReference referencemilannight, referencemilanday, referencetimebazarday, referencetimebazar,
            referencemainratan, referencerajdhaninight, referencekalyannight, referencekalyan;
    /**
     * Pairs each reference with the listener added to it; addValueEventListener returns the
     * listener it was given, so the stored value is exactly what removeEventListener needs later.
     */
    final Map<DatabaseReference, ValueEventListener> listeners = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which return null until the layout is inflated.
        setContentView(R.layout.activity_fix_panel_chart);

        // All eight lookups run before any listener is added, because a listener's callback writes
        // into these fields and would hit null otherwise.
        rowtxtnamemilannight = (TextView) findViewById(R.id.rowtxtnamemilannightfixpanel);
        rowtxtnamemilanday = (TextView) findViewById(R.id.rowtxtnamemilandayfixpanel);
        rowtxtnametimebazarday = (TextView) findViewById(R.id.rowtxtnametimebazardayfixpanel);
        rowtxtnametimebazar = (TextView) findViewById(R.id.rowtxtnametimebazarfixpanel);
        rowtxtnamemainratan = (TextView) findViewById(R.id.rowtxtnamemainratanfixpanel);
        rowtxtnamerajdhaninight = (TextView) findViewById(R.id.rowtxtnamerajdhaninightfixpanel);
        rowtxtnamekalyannight = (TextView) findViewById(R.id.rowtxtnamekalyannightfixpanel);
        rowtxtnamekalyan = (TextView) findViewById(R.id.rowtxtnamekalyanfixpanel);

        // Child keys contain spaces and must match the database keys exactly; a misspelled key
        // points at a node that never exists, so its row keeps the layout text.
        referencemilannight = FirebaseDatabase.getInstance().getReference().child("third").child("milan night");
        // The listener fires once with the current value and again on every later change to this
        // node or its children, until it is removed in onDestroy.
        listeners.put(referencemilannight, referencemilannight.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A missing or deleted node is skipped, so the row keeps whatever text it last
                // showed rather than being cleared.
                if (snapshot.exists()) {
                    // A node without a name child yields an UploadData whose getName returns null.
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtnamemilannight.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));

        referencemilanday = FirebaseDatabase.getInstance().getReference().child("third").child("milan day");
        listeners.put(referencemilanday, referencemilanday.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtnamemilanday.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));

        referencetimebazarday = FirebaseDatabase.getInstance().getReference().child("third").child("time bazar day");
        listeners.put(referencetimebazarday, referencetimebazarday.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtnametimebazarday.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));

        referencetimebazar = FirebaseDatabase.getInstance().getReference().child("third").child("time bazar");
        listeners.put(referencetimebazar, referencetimebazar.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtnametimebazar.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));

        referencemainratan = FirebaseDatabase.getInstance().getReference().child("third").child("main ratan");
        listeners.put(referencemainratan, referencemainratan.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtnamemainratan.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));

        referencerajdhaninight = FirebaseDatabase.getInstance().getReference().child("third").child("rajdhani night");
        listeners.put(referencerajdhaninight, referencerajdhaninight.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtnamerajdhaninight.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));

        referencekalyannight = FirebaseDatabase.getInstance().getReference().child("third").child("kalyan night");
        listeners.put(referencekalyannight, referencekalyannight.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtnamekalyannight.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));

        // Last of the eight; by now listeners holds all eight entries that onDestroy removes.
        referencekalyan = FirebaseDatabase.getInstance().getReference().child("third").child("kalyan");
        listeners.put(referencekalyan, referencekalyan.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtnamekalyan.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Detaches every listener from its own reference; without this, later writes would keep
        // calling back into the destroyed activity and updating its views.
        for (Map.Entry<DatabaseReference, ValueEventListener> listener : listeners.entrySet()) {
            listener.getKey().removeEventListener(listener.getValue());
        }
        super.onDestroy();
    }
}
