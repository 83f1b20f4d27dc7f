/*
 * Offers two actions from a bottom sheet: one starts BibleActivity with the typed text as the
 * "verse" extra, the other starts GalleryActivity. Both dismiss the sheet right after starting the
 * activity.
 */
package info.mobile.gic.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import info.mobile.gic.R;
import info.mobile.gic.activity.BibleActivity;
import info.mobile.gic.activity.GalleryActivity;

/**
 * The sheet behind the Home tab's button: opens a Bible verse, or the gallery.
 */
public class BottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * The framework needs this no-argument form to recreate the fragment.
     */
    public BottomSheetFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet, container, false);
        // Final so the listener reads the field's text at tap time, not when the sheet was built.
        final EditText verse = view.findViewById(R.id.verse);

        view.findViewById(R.id.buttonBible).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BibleActivity.class);
                // The text is passed as typed, untrimmed, and may be empty.
                intent.putExtra("verse", verse.getText().toString());
                startActivity(intent);
                dismiss();
            }
        });

        view.findViewById(R.id.buttonGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), GalleryActivity.class));
                dismiss();
            }
        });

        return view;
    }
}
