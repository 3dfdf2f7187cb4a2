/*
 * Shows the current user's private chat partners. It reads the user's id from SharedPreferences,
 * listens to "PrivateChatz/<id>" ordered by "timestamp", and copies the child keys into the list
 * used by ChatUsersAdapter. The adapter then looks each key up under "Users". onDetach removes the
 * listener from the same query it was added to.
 */
package com.melsatix.groups.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.groups.R;
import com.facebook.ads.AudienceNetworkAds;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class PrivateChatFrag extends Fragment {
    private static final String TAG = "Groups";

    DatabaseReference reference;
    Query query;
    ValueEventListener listener;
    RecyclerView recyclerView;
    ChatUsersAdapter chatUsersAdapter;
    ArrayList<String> arrayList;
    SpinKitView spinKitView;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_private_chat, container, false);

        AudienceNetworkAds.initialize(getActivity());

        arrayList = new ArrayList<>();
        spinKitView = view.findViewById(R.id.spin_kit);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        chatUsersAdapter = new ChatUsersAdapter(getActivity(),arrayList);
        recyclerView.setAdapter(chatUsersAdapter);

        // The preferences file is named after the package. Without a stored "id", the fallback
        // "noid" makes the query read "PrivateChatz/noid".
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getActivity().getPackageName(),Context.MODE_PRIVATE);
        String mobile = sharedPreferences.getString("id","noid");

        reference = FirebaseDatabase.getInstance().getReference().child("PrivateChatz").child(mobile);
        // Children arrive sorted by ascending "timestamp" value, so the key list and the rows keep
        // that order.
        query = reference.orderByChild("timestamp");
        listener = query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                arrayList.clear();
                if(snapshot.exists()){

                    for(DataSnapshot ds : snapshot.getChildren()){
                        // Only each child's key is kept, and ChatUsersAdapter uses it as a user
                        // id.
                        arrayList.add(ds.getKey());
                    }
                    spinKitView.setVisibility(View.GONE);

                }else{
                    spinKitView.setVisibility(View.GONE);
                }
                // Notifying after both branches means an empty result also clears the rows on
                // screen.
                recyclerView.getAdapter().notifyDataSetChanged();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener was added to query, not to reference, so it is removed from query.
        query.removeEventListener(listener);
    }



}
