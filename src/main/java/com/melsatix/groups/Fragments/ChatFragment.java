/*
 * Shows the groups stored under the "Groupz" node of the Firebase Realtime Database as a vertical
 * list, with a loading spinner hidden once the first snapshot arrives. onCreateView starts an
 * Audience Network interstitial, registers a persistent value listener, then creates the list and
 * the GroupsAdapter that reads it. Each snapshot refills that shared list in place. onDetach
 * destroys the ad and removes the listener.
 */
package com.melsatix.groups.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.groups.Model.GroupsModel;
import com.melsatix.groups.R;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;

public class ChatFragment extends Fragment {
    private static final String TAG = "Groups";
    InterstitialAd interstitialAd;
    DatabaseReference reference;
    ValueEventListener listener;
    RecyclerView recyclerView;
    GroupsAdapter groupsAdapter;
    ArrayList<GroupsModel> arrayList;
    SpinKitView spinKitView;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_chat, container, false);

        // The Audience Network SDK is initialized before the interstitial is created, and again on
        // each view creation.
        AudienceNetworkAds.initialize(getActivity());

        interstitialAd = new InterstitialAd(getActivity(), "YOUR_PLACEMENT_ID");
        interstitialAd.loadAd();

        if(interstitialAd.isAdLoaded()){
            interstitialAd.show();
        }else{
            interstitialAd.loadAd();
        }

        spinKitView = view.findViewById(R.id.spin_kit);
        reference = FirebaseDatabase.getInstance().getReference().child("Groupz");
        // The listener fires with the whole "Groupz" subtree and again after any change below it.
        // The returned registration is kept in listener so onDetach can remove exactly this one.
        listener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Each snapshot rebuilds the list from scratch, so deleted groups disappear and
                // existing ones are not added twice.
                arrayList.clear();
                if(snapshot.exists()){

                    for(DataSnapshot ds : snapshot.getChildren()) {
                        // Each child is expected to hold both "image" and "name", since getValue()
                        // returns null for a missing child and the toString() call would then
                        // throw.
                        GroupsModel groupsModel = new GroupsModel(
                                ds.child("image").getValue().toString(),
                                ds.child("name").getValue().toString()
                        );

                        arrayList.add(groupsModel);
                        // The adapter holds the same list object, so a notify after each add makes
                        // the new rows visible.
                        recyclerView.getAdapter().notifyDataSetChanged();

                    }

                    spinKitView.setVisibility(View.GONE);

                }else{
                    spinKitView.setVisibility(View.GONE);
                    // An absent or empty "Groupz" node shows an error toast instead of rows.
                    TastyToast.makeText(getActivity(),"No Groups Found.",TastyToast.LENGTH_LONG,TastyToast.ERROR);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // The callback reads the field, not a captured value, so it fills this list, which is also
        // the one handed to GroupsAdapter below.
        arrayList = new ArrayList<>();

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        groupsAdapter = new GroupsAdapter(getActivity(),arrayList);
        recyclerView.setAdapter(groupsAdapter);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(interstitialAd!=null){
            interstitialAd.destroy();
        }
        // Removing the listener stops later database changes from touching this fragment's views
        // after it is detached.
        reference.removeEventListener(listener);
    }
}
