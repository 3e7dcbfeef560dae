/*
 * Holds one NoteController across activity recreation: setRetainInstance(true) in onCreate keeps
 * this fragment instance and its field alive. The state is null until setState is called.
 */
package com.taldezo.app.sidebysidenotepad.ui.preferences;

import android.app.Fragment;
import android.os.Bundle;

import com.taldezo.app.sidebysidenotepad.controller.NoteController;

/**
 * A fragment storing retained state
 */
public class RetainedStateFragment extends Fragment {
	private NoteController state;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	public NoteController getState() {
		return state;
	}

	public void setState(NoteController state) {
		this.state = state;
	}
}
