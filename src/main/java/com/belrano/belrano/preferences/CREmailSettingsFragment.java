/*
 * Manages a list of e-mail addresses kept in the server-side settings as cremaillist. It shows
 * them in a list view, with an entry field to add one and a confirm dialog to delete one.
 * onCreateView loads the settings while the retained list is empty. Add and delete each build a
 * new list, save the whole settings object through api.saveSettings, and copy that list back into
 * emails and refresh the adapter only on success. The fragment and its adapter share the emails
 * list, so it is changed in place and never replaced.
 */
package com.belrano.belrano.preferences;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrano.belrano.R;
import com.belrano.belrano.api.APICallback;
import com.belrano.belrano.models.APIResult;
import com.belrano.belrano.models.Settings;
import com.belrano.belrano.utils.BaseFragment;

import java.util.ArrayList;

import retrofit.client.Response;

public class CREmailSettingsFragment extends BaseFragment {

    @BindView(R.id.instructions)
    TextView mInstructions;

    @BindView(R.id.email_list)
    ListView mEmailList;

    @BindView(R.id.email_entry)
    EditText mEmailEntry;

    @BindView(R.id.add)
    Button mAdd;

    private String mParam1;
    private String mParam2;

    /**
     * Created once in onCreate and handed to each new adapter; because the instance is retained,
     * it outlives the view and holds the last saved list.
     */
    ArrayList<String> emails;

    CREmailAdapter adapter;

    /**
     * Null until the first fetch succeeds, and the add button does nothing while it is null.
     */
    Settings settings;

    public static CREmailSettingsFragment newInstance() {
        CREmailSettingsFragment fragment = new CREmailSettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emails = new ArrayList<String>();

        // Keeps this instance, and so emails and settings, across configuration changes, which
        // lets onCreateView skip the fetch once the list has entries.
        setRetainInstance(true);


        setHasOptionsMenu(true);
        getActivity().setTitle(getString(R.string.cr_email_settings));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_cr_email_settings, container, false);
        ButterKnife.bind(this, view);
        // The fetch runs only while the list is empty, for example on first display, or every time
        // the view is made if the server list was null or empty.
        if(emails.isEmpty()){
            api.getSettings(new APICallback(api) {
                @Override
                public void success(APIResult apiResult, Response response) {
                    super.success(apiResult, response);
                    // settings is stored even when cremaillist is null, which is what allows
                    // adding the first address to an empty list.
                    settings = apiResult.settings;
                    if(settings.cremaillist!=null){
                        emails.addAll(apiResult.settings.cremaillist);
                    }

                    // Reads the adapter field at the time the callback runs, which is the adapter
                    // created further down in this method.
                    adapter.notifyDataSetChanged();
                }
            });
        }
        // The adapter is given this same list, so changing emails and then calling
        // notifyDataSetChanged is how the list view updates. It is made with each view, for the
        // activity that shows it now.
        adapter = new CREmailAdapter(getActivity(), emails, api, this);
        mEmailList.setAdapter(adapter);
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String candidate = mEmailEntry.getText().toString();
                // Input that does not match the platform e-mail pattern is ignored without a
                // message, and the field keeps its text. So is any input until the settings have
                // loaded.
                if(settings != null && android.util.Patterns.EMAIL_ADDRESS.matcher(candidate).matches()){
                    // The address goes into a copy that is sent. The list, its view and the entry
                    // field change only in the success callback.
                    final ArrayList<String> newEmails = new ArrayList<String>(emails);
                    newEmails.add(mEmailEntry.getText().toString());

                    // newSettings is the same object as settings, so its list is replaced here,
                    // before the save returns; success then stores that object again.
                    final Settings newSettings = settings;
                    newSettings.cremaillist = newEmails;
                    api.saveSettings(newSettings, new APICallback(api) {
                        @Override
                        public void success(APIResult apiResult, Response response) {
                            super.success(apiResult, response);
                            settings = newSettings;
                            emails.clear();
                            emails.addAll(newEmails);
                            adapter.notifyDataSetChanged();
                            // The field is cleared only after a successful save, so after a failed
                            // save the typed address is still there to retry.
                            mEmailEntry.setText("");
                        }
                    });
                }
            }
        });

        mEmailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Opens the delete dialog only when the clicked row view carries this tag; the
                // long-press handler below opens it for any row.
                if(view.getTag() == "remove_button"){
                    showDeleteDialog(position);
                }
            }
        });
        mEmailList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                showDeleteDialog(position);
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });

        return view;
    }

    /**
     * which is the list position of the address to delete; it indexes the copy of emails made on
     * confirm, so the order must be the same as when the row was pressed.
     */
    public void showDeleteDialog(final int which){
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        alert.setMessage("Delete Item?");

        alert.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The entry is removed from a copy that is sent; the list and its view change
                // only when the save succeeds.
                final ArrayList<String> newEmails = new ArrayList<String>(emails);
                // remove(int) removes by index, not by value; a position outside the copied list
                // would throw IndexOutOfBoundsException.
                newEmails.remove(which);
                final Settings newSettings = settings;
                newSettings.cremaillist = newEmails;
                api.saveSettings(newSettings, new APICallback(api) {
                    @Override
                    public void success(APIResult apiResult, Response response) {
                        super.success(apiResult, response);
                        settings = newSettings;
                        emails.clear();
                        emails.addAll(newEmails);
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        });

        alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancel only closes the dialog; the list and the stored settings are unchanged.
                dialog.dismiss();
            }
        });

        alert.create().show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses the same preferences menu resource as the Manheim integration screen.
        inflater.inflate(R.menu.preferences, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

}
