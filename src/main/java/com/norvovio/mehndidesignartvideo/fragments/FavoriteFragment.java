package com.norvovio.mehndidesignartvideo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvovio.mehndidesignartvideo.Model.DatabaseHelper;
import com.norvovio.mehndidesignartvideo.R;
import com.norvovio.mehndidesignartvideo.adapters.FavListAdapter;

/**
 * Saved videos, newest first. The list is read again on every resume, so a video saved in the
 * player shows when the user comes back.
 */
public class FavoriteFragment extends Fragment {
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        recyclerView = view.findViewById(R.id.favorite_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerView.setAdapter(new FavListAdapter(getActivity(), new DatabaseHelper(getActivity()).getAllSongs()));
    }
}
