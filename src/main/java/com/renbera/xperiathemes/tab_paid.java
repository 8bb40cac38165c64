/*
 * Lists the children of the Realtime Database node "paid_themes" in a two-column grid, in the same
 * way as the free tab. Every change to the node rebuilds the list and adapter from the whole
 * snapshot. The listener kept from addValueEventListener is detached in onDestroyView.
 */
package com.renbera.xperiathemes;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class tab_paid extends Fragment {
    private RecyclerView recyclerView;
    private ColorDrawable background;
    private DatabaseReference reference;
    private ArrayList<data_from_firebase> list;
    private MyAdapter adapter;
    private ValueEventListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_paid, container, false);


        recyclerView = view.findViewById(R.id.recy_paid);
        // Span count 2 gives two theme cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        recyclerView.setHasFixedSize(true);

        // Nested scrolling is disabled on the grid, so its scroll is not passed to a parent as
        // nested scrolling.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        reference = FirebaseDatabase.getInstance().getReference().child("paid_themes");
        // The returned listener is kept in a field because removeEventListener must receive this
        // same object.
        listener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A new list per snapshot, filled in child order, means each update fully replaces
                // the shown themes rather than adding to them.
                list = new ArrayList<>();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()){
                    data_from_firebase unit = dataSnapshot.getValue(data_from_firebase.class);
                    list.add(unit);
                }
                // A new adapter is set on every change instead of updating the old one, so the
                // grid redraws from the new list.
                adapter = new MyAdapter(getContext(), list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(getContext(), "Opsss.... Something is wrong", Toast.LENGTH_SHORT).show();
            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching here stops database callbacks from setting adapters on the view after it is
        // destroyed.
        reference.removeEventListener(listener);
        super.onDestroyView();
    }


}
