/*
 * Lists saved calculations, most recently updated first. onViewCreated binds an adapter to the
 * shared savedResults list and registers the fragment as the adapter's item listener. Every
 * onResume calls loadSavedResults, which queries the content provider through the DAO's resolver
 * and builds a SavedResult per row, parsing its request parameters from JSON with Gson. It then
 * refills the list in place and switches between the list and the empty view.
 */
package app.calculator.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SavedResultAdapter;
import database.SavedResultsDao;
import app.helper.AppUtils;
import listener.OnItemSelectedListener;
import model.CalculationResult;
import model.SavedResult;
import com.core.database.providers.AppDbContentProvider;
import com.google.gson.Gson;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;

import java.util.ArrayList;

public class SavedResultsFragment extends DefaultFragment implements OnItemSelectedListener
{
    public SavedResultsDao savedResultsDao;
    public RelativeLayout emptyView;
    public SavedResultAdapter adapter;
    public RecyclerView recyclerView;
    public static final int INITIAL_STATE = 0;
    public Activity activity;
    public SavedResult savedResult;
    /**
     * The adapter holds this same list instance, so reloads clear and refill it instead of
     * reassigning it; notifyDataSetChanged then shows the new rows.
     */
    public ArrayList<SavedResult> savedResults = new ArrayList<>();

    public SavedResultsFragment()
    {

    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // Caches the base class's attached activity; it is used for the DAO, the adapter and the
        // layout manager.
        activity = attachedActivity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        View view = inflater.inflate(R.layout.fragment_saved_results, container, false);
        recyclerView = view.findViewById(R.id.listAllSavedResult);
        emptyView = view.findViewById(R.id.emptyView);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        // If the activity is not alive the adapter stays null, and loadSavedResults then skips
        // notifying it.
        if (AppUtils.isActivityAlive(activity))
        {
            adapter = new SavedResultAdapter(activity, savedResults);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            adapter.listener = this;
        }
    }

    @Override
    public void onResume() 
    {
        super.onResume();
        loadSavedResults();
    }

    public void loadSavedResults()
    {
        // Clearing first means that when no DAO or resolver is available the empty view is shown,
        // not stale rows.
        savedResults.clear();
        // The DAO is created once, on the first resume with a live activity, and reused on later
        // reloads.
        if (savedResultsDao == null && AppUtils.isActivityAlive(activity))
        {
            savedResultsDao = new SavedResultsDao(activity);
        }
        SavedResultsDao dao = savedResultsDao;
        ArrayList<SavedResult> list = new ArrayList<>();
        Uri uri = AppDbContentProvider.SAVED_RESULTS_URI;
        if (uri != null && dao != null)
        {
            ContentResolver resolver = (ContentResolver) dao.contentResolver;
            if (resolver != null)
            {
                // A null projection returns every column; "updated_time DESC" puts the newest rows
                // first.
                Cursor cursor = resolver.query(uri, null, null, null, "updated_time DESC");
                if (cursor != null)
                {
                    // moveToFirst is false for an empty cursor, so the loop is skipped but the
                    // cursor is still closed.
                    if (cursor.moveToFirst())
                    {
                        do
                        {
                            SavedResult result = new SavedResult();
                            result.setId(cursor.getInt(cursor.getColumnIndex("id")));
                            result.setCalculatorType(cursor.getInt(cursor.getColumnIndex("calculator_type")));
                            // One Gson instance is created lazily on the DAO and shared across
                            // rows and reloads.
                            if (dao.gson == null)
                            {
                                dao.gson = new Gson();
                            }
                            Gson gson = (Gson) dao.gson;
                            String json = cursor.getString(cursor.getColumnIndex("request_parameters"));
                            // The request_parameters column holds JSON that becomes a
                            // CalculationResult.
                            result.setRequestParameters(gson.fromJson(json, CalculationResult.class));
                            list.add(result);
                        }
                        while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                else
                {
                    Log.e("SavedResultsDAO", "cursor is null");
                }
            }
        }
        Log.i("SavedResultsDAO",
                new StringBuilder(" Total Saved Results :").append(list.size()).toString());
        // Rows are gathered in a local list and added to the adapter's list in one step.
        savedResults.addAll(list);
        if (savedResults != null && savedResults.size() > 0)
        {
            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
            // These views are bound in onCreateView, which runs before onResume calls this method.
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

}
