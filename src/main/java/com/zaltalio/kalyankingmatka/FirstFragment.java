/*
 * Shows the start time, close time and name for eight entries under the "first" node of the
 * Realtime Database, three TextViews per entry, and opens AdminActivity from the admin button.
 * onCreateView inflates the layout, binds the button and the twenty-four row views, then attaches
 * one ValueEventListener per child path and records each pair in listeners. onDestroyView detaches
 * every recorded listener and clears the map, so a later onCreateView starts from an empty map and
 * adds its own set. Each listener maps its snapshot into UploadData and fills the three views of
 * its entry. saveFile and readFile handle an app-private text file and share no state with the
 * views.
 */
package com.zaltalio.kalyankingmatka;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirstFragment extends Fragment {
    /**
     * Three views per entry: start time, close time and name, each written only by the listener
     * for that entry.
     */
    TextView rowtxtstartmilannight, rowtxtclosemilannight, rowtxtnamemilannight,
            rowtxtstartmilanday, rowtxtclosemilanday, rowtxtnamemilanday, rowtxtstarttimebazarday,
            rowtxtclosetimebazarday, rowtxtnametimebazarday,
            rowtxtstarttimebazar, rowtxtclosetimebazar, rowtxtnametimebazar, rowtxtstartmainratan,
            rowtxtclosemainratan, rowtxtnamemainratan, rowtxtstartrajdhaninight, rowtxtcloserajdhaninight, rowtxtnamerajdhaninight,
            rowtxtstartkalyannight, rowtxtclosekalyannight, rowtxtnamekalyannight, rowtxtstartkalyan, rowtxtclosekalyan, rowtxtnamekalyan;

    /**
     * Eight references under "first"; the same objects are the keys of listeners, which is how
     * onDestroyView reaches them.
     */
    DatabaseReference referencemilannight, referencemilanday, referencetimebazarday, referencetimebazar,
            referencemainratan, referencerajdhaninight, referencekalyannight, referencekalyan;
    /**
     * Maps each reference to its attached listener; filled in onCreateView and emptied in
     * onDestroyView, so no entry outlives the view it updates.
     */
    final Map<DatabaseReference, ValueEventListener> listeners = new HashMap<>();
    Button admin;
    String savefileType = "savefileType.txt";

    /**
     * Runs each time the fragment needs a new view; everything it attaches here is undone in
     * onDestroyView.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
         View v=inflater.inflate(R.layout.fragment_first, container, false);

        // Views are looked up on v, the layout just inflated, because the fragment's own view is
        // not set until onCreateView returns.
        admin = (Button) v.findViewById(R.id.admin);
        admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts AdminActivity with the host activity as the Context.
                startActivity(new Intent(getActivity(), AdminActivity.class));
            }
        });

        // All twenty-four views are bound before the first listener is attached, because a
        // listener may fire and write into them.
        rowtxtstartmilannight = (TextView) v.findViewById(R.id.rowtxtstartmilannight);
        rowtxtclosemilannight = (TextView) v.findViewById(R.id.rowtxtclosemilannight);
        rowtxtnamemilannight = (TextView) v.findViewById(R.id.rowtxtnamemilannight);

        rowtxtstartmilanday = (TextView) v.findViewById(R.id.rowtxtstartmilanday);
        rowtxtclosemilanday = (TextView) v.findViewById(R.id.rowtxtclosemilanday);
        rowtxtnamemilanday = (TextView) v.findViewById(R.id.rowtxtnamemilanday);

        rowtxtstarttimebazarday = (TextView) v.findViewById(R.id.rowtxtstarttimebazarday);
        rowtxtclosetimebazarday = (TextView) v.findViewById(R.id.rowtxtclosetimebazarday);
        rowtxtnametimebazarday = (TextView) v.findViewById(R.id.rowtxtnametimebazarday);

        rowtxtstarttimebazar = (TextView) v.findViewById(R.id.rowtxtstarttimebazar);
        rowtxtclosetimebazar = (TextView) v.findViewById(R.id.rowtxtclosetimebazar);
        rowtxtnametimebazar = (TextView) v.findViewById(R.id.rowtxtnametimebazar);

        rowtxtstartmainratan = (TextView) v.findViewById(R.id.rowtxtstartmainratan);
        rowtxtclosemainratan = (TextView) v.findViewById(R.id.rowtxtclosemainratan);
        rowtxtnamemainratan = (TextView) v.findViewById(R.id.rowtxtnamemainratan);

        rowtxtstartrajdhaninight = (TextView) v.findViewById(R.id.rowtxtstartrajdhaninight);
        rowtxtcloserajdhaninight = (TextView) v.findViewById(R.id.rowtxtcloserajdhaninight);
        rowtxtnamerajdhaninight = (TextView) v.findViewById(R.id.rowtxtnamerajdhaninight);

        rowtxtstartkalyannight = (TextView) v.findViewById(R.id.rowtxtstartkalyannight);
        rowtxtclosekalyannight = (TextView) v.findViewById(R.id.rowtxtclosekalyannight);
        rowtxtnamekalyannight = (TextView) v.findViewById(R.id.rowtxtnamekalyannight);

        rowtxtstartkalyan = (TextView) v.findViewById(R.id.rowtxtstartkalyan);
        rowtxtclosekalyan = (TextView) v.findViewById(R.id.rowtxtclosekalyan);
        rowtxtnamekalyan = (TextView) v.findViewById(R.id.rowtxtnamekalyan);

        // Path is root, "first", "milan night"; the seven blocks below repeat this with their own
        // child key and their own three views.
        referencemilannight = FirebaseDatabase.getInstance().getReference().child("first").child("milan night");
        // addValueEventListener returns the listener it was given, so the map holds the exact
        // object removeEventListener needs; the listener fires with the current value, then on
        // every change.
        listeners.put(referencemilannight, referencemilannight.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // If the node is absent, the three views keep their layout text or the last values
                // shown.
                if (snapshot.exists()) {
                    // getValue maps the snapshot onto UploadData by property name; starttime,
                    // closetime and name then feed the three views in that order.
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtstartmilannight.setText(uploadData.getStarttime());
                    rowtxtclosemilannight.setText(uploadData.getClosetime());
                    rowtxtnamemilannight.setText(uploadData.getName());

                }
            }

            // A cancelled read, such as a denied permission, is ignored and leaves the three views
            // as they were.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));
        referencemilanday = FirebaseDatabase.getInstance().getReference().child("first").child("milan day");
        listeners.put(referencemilanday, referencemilanday.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtstartmilanday.setText(uploadData.getStarttime());
                    rowtxtclosemilanday.setText(uploadData.getClosetime());
                    rowtxtnamemilanday.setText(uploadData.getName());

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));
        referencetimebazarday = FirebaseDatabase.getInstance().getReference().child("first").child("time bazar day");
        listeners.put(referencetimebazarday, referencetimebazarday.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtstarttimebazarday.setText(uploadData.getStarttime());
                    rowtxtclosetimebazarday.setText(uploadData.getClosetime());
                    rowtxtnametimebazarday.setText(uploadData.getName());

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));
        referencetimebazar = FirebaseDatabase.getInstance().getReference().child("first").child("time bazar");
        listeners.put(referencetimebazar, referencetimebazar.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtstarttimebazar.setText(uploadData.getStarttime());
                    rowtxtclosetimebazar.setText(uploadData.getClosetime());
                    rowtxtnametimebazar.setText(uploadData.getName());

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));

        referencemainratan = FirebaseDatabase.getInstance().getReference().child("first").child("main ratan");
        listeners.put(referencemainratan, referencemainratan.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtstartmainratan.setText(uploadData.getStarttime());
                    rowtxtclosemainratan.setText(uploadData.getClosetime());
                    rowtxtnamemainratan.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));
        referencerajdhaninight = FirebaseDatabase.getInstance().getReference().child("first").child("rajdhani night");
        listeners.put(referencerajdhaninight, referencerajdhaninight.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtstartrajdhaninight.setText(uploadData.getStarttime());
                    rowtxtcloserajdhaninight.setText(uploadData.getClosetime());
                    rowtxtnamerajdhaninight.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));

        // "kalyan night" and the "kalyan" key below are separate nodes, each with its own
        // reference, listener and three views.
        referencekalyannight = FirebaseDatabase.getInstance().getReference().child("first").child("kalyan night");
        listeners.put(referencekalyannight, referencekalyannight.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtstartkalyannight.setText(uploadData.getStarttime());
                    rowtxtclosekalyannight.setText(uploadData.getClosetime());
                    rowtxtnamekalyannight.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));

        referencekalyan = FirebaseDatabase.getInstance().getReference().child("first").child("kalyan");
        listeners.put(referencekalyan, referencekalyan.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtstartkalyan.setText(uploadData.getStarttime());
                    rowtxtclosekalyan.setText(uploadData.getClosetime());
                    rowtxtnamekalyan.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));



        // Returning v hands the layout to the fragment manager. The listeners above stay attached
        // until onDestroyView removes them, so each call of onCreateView has one set.
        return v;
    }

    @Override
    public void onDestroyView() {
        // Detaches each listener before the view goes away, so no later snapshot calls setText on
        // views that are no longer shown.
        for (Map.Entry<DatabaseReference, ValueEventListener> listener : listeners.entrySet()) {
            listener.getKey().removeEventListener(listener.getValue());
        }
        // The fragment can outlive its view and get a new one, so the map must start empty for the
        // next onCreateView to hold only its own pairs.
        listeners.clear();
        super.onDestroyView();
    }

    /**
     * Writes data to an app-private file called name. MODE_PRIVATE replaces earlier content
     * instead of appending. getBytes uses the platform default charset, which readFile must match.
     * Exceptions are printed and swallowed; the result tells the caller whether the write happened.
     */
    public boolean saveFile(Context context, String name, String data) {
        try {
            FileOutputStream fileOutputStream = context.openFileOutput(name, context.MODE_PRIVATE);
            fileOutputStream.write(data.getBytes());
            fileOutputStream.close();
            return true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the whole content of the app-private file name, decoded with the platform default
     * charset as saveFile encodes it. A missing file or a read error prints the trace and yields
     * an empty string, the same result as an empty file.
     */
    public String readFile(Context context, String name) {
        String res = "";
        try {
            FileInputStream fileInputStream = context.openFileInput(name);
            // The buffer is sized by available() on the newly opened stream; a file holding "abc"
            // gives 3 bytes and the string "abc".
            byte[] input = new byte[fileInputStream.available()];
            fileInputStream.read(input);
            fileInputStream.close();

            // Reached only when opening and reading succeed; otherwise res keeps the empty string
            // set above.
            res = new String(input);


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;

    }



}
