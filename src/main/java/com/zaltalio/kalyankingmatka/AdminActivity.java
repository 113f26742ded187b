/*
 * Lets an admin publish two text-and-link pairs to the Firebase Realtime Database, one under
 * newkalyanclone and one under newkalyanclone/pop. Each button checks its own two input fields,
 * writes the text value, and only from inside that write's completion callback writes the link
 * value, so the two writes run one after the other. Both handlers share the single reference field
 * and reassign it before each write.
 */
package com.zaltalio.kalyankingmatka;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class AdminActivity extends AppCompatActivity {
    /**
     * nagaupdate and its two fields feed the main pair, and popnagaupdate and its fields feed the
     * pop pair.
     */
    Button nagaupdate,popnagaupdate;
    EditText editnagalink,editnagatxt,popeditnagalink,popeditnagatxt;
    /**
     * Shared by both click handlers and their callbacks, so it holds whichever node was set most
     * recently.
     */
    DatabaseReference  reference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);

        nagaupdate=findViewById(R.id.nagaupdate);
        editnagalink=findViewById(R.id.editnagalink);
        editnagatxt=findViewById(R.id.editnagatxt);
        popnagaupdate=findViewById(R.id.popnagaupdate);
        popeditnagalink=findViewById(R.id.popeditnagalink);
        popeditnagatxt=findViewById(R.id.popeditnagatxt);


        nagaupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The single | evaluates both emptiness checks, and either field being empty
                // blocks the write. For example, filled text with an empty link still only shows
                // the toast.
                if (editnagatxt.getText().toString().equals("") |
                                editnagalink.getText().toString().equals(""))
                {
                    Toast.makeText(AdminActivity.this, "don't emply", Toast.LENGTH_SHORT).show();
                }
                else {

                    // setValue replaces whatever is stored at newkalyanclone/txt with the typed
                    // text.
                    reference = FirebaseDatabase.getInstance().getReference().child("newkalyanclone").child("txt");
                    reference.setValue(editnagatxt.getText().toString()).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> nagatxt) {

                            // This runs once the txt write has completed, whether it succeeded or
                            // failed. So link is always written second, and "success" is shown
                            // only when both writes succeeded.
                            reference = FirebaseDatabase.getInstance().getReference().child("newkalyanclone").child("link");
                            reference.setValue(editnagalink.getText().toString()).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> nagalink) {
                                    // nagatxt is the outer callback's task, captured here so one
                                    // toast can report on both writes.
                                    Toast.makeText(AdminActivity.this, nagatxt.isSuccessful() && nagalink.isSuccessful() ? "success" : "failed",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });

                }
            }
        });


// Same two-step flow as the main button, but it writes under the pop child and reads the pop
// fields.
popnagaupdate.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

        // Both fields are checked with the non-short-circuit |, as in the main handler.
        if (popeditnagatxt.getText().toString().equals("") |
                        popeditnagalink.getText().toString().equals(""))
        {
            Toast.makeText(AdminActivity.this, "don't emply", Toast.LENGTH_SHORT).show();
        }
        else {

            reference = FirebaseDatabase.getInstance().getReference().child("newkalyanclone").child("pop").child("txt");
            reference.setValue(popeditnagatxt.getText().toString()).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> nagatxt) {

                    // Runs after the pop txt write completes, whether it succeeded or failed, so
                    // the link write is always attempted second.
                    reference = FirebaseDatabase.getInstance().getReference().child("newkalyanclone").child("pop").child("link");
                    reference.setValue(popeditnagalink.getText().toString()).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> nagalink) {
                            // Shows "success" only when both the txt task and the link task
                            // succeeded.
                            Toast.makeText(AdminActivity.this, nagatxt.isSuccessful() && nagalink.isSuccessful() ? "success" : "failed",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });

        }
        }
});

    }
}
