package com.galrezo.pingtools.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galrezo.pingtools.R;
import com.galrezo.pingtools.Utility.Ad_Global;
import com.galrezo.pingtools.Utility.AppPref;
import com.galrezo.pingtools.Utility.ConnectivityReceiver;
import com.galrezo.pingtools.Utility.MyUtility;

import de.measite.minidns.hla.DnssecResolverApi;
import de.measite.minidns.hla.ResolverResult;
import de.measite.minidns.record.A;
import de.measite.minidns.record.AAAA;
import de.measite.minidns.record.CNAME;
import de.measite.minidns.record.DLV;
import de.measite.minidns.record.DNSKEY;
import de.measite.minidns.record.DS;
import de.measite.minidns.record.Data;
import de.measite.minidns.record.InternetAddressRR;
import de.measite.minidns.record.MX;
import de.measite.minidns.record.NS;
import de.measite.minidns.record.NSEC;
import de.measite.minidns.record.NSEC3;
import de.measite.minidns.record.NSEC3PARAM;
import de.measite.minidns.record.OPENPGPKEY;
import de.measite.minidns.record.OPT;
import de.measite.minidns.record.PTR;
import de.measite.minidns.record.RRSIG;
import de.measite.minidns.record.SOA;
import de.measite.minidns.record.SRV;
import de.measite.minidns.record.TLSA;
import de.measite.minidns.record.TXT;
import de.measite.minidns.record.UNKNOWN;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

public class DNSActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Adapter that setListAdapter builds over the current recordList. onPreExecute notifies it
     * before each new lookup. It is assigned only when setListAdapter gets a non-null list, so it
     * stays null until a lookup has returned answers.
     */
    private ArrayAdapter<String> listAdapter;
    /**
     * Message line under the results: it is cleared on every connected tap, and setListAdapter
     * writes "Type Not Found" into it when there is still no record list.
     */
    TextView tvResult;
    Button btn;
    /**
     * Host text read from the box on each connected tap. doInBackground reads this field when it
     * runs and passes it to calldns, so it has to be set before the task is started.
     */
    String url;
    View view;
    ProgressBar progressBar;
    /**
     * Display string of the spinner choice, compared by exact string equality in calldns. Only
     * values from dnsType reach it, through onItemSelected.
     */
    String selectedType;
    /**
     * Host entry box. Its dropdown suggestions come from the history list held in the adapter
     * field.
     */
    AutoCompleteTextView tv;
    TextView tvTitle;
    Spinner typeSpinner;
    TextView toolbarTextView;
    /**
     * One string per record from the latest lookup that returned answers. Each such lookup assigns
     * a new list. onPreExecute also empties the existing list before every lookup. So after a
     * first success this field is never null again, and a later lookup that finds nothing leaves
     * it empty. In that case setListAdapter shows an empty list rather than older rows or "Type
     * Not Found".
     */
    ArrayList<String> recordList;
    /**
     * Host history suggestions for tv. onCreate creates it only when MyUtility.getdns returns an
     * array. The click handler appends each host that MyUtility.adddns accepts, or builds the
     * adapter from getdns if it was still null.
     */
    ArrayAdapter<String> adapter;
    /**
     * Latest lookup task. Each valid tap assigns a new one, and earlier tasks keep running on
     * their own.
     */
    AsyncTask async;
    private ListView mainListView;
    ClipboardManager clipboard;
    ClipData clipData;


    /**
     * Set on the first tap of the lookup button. onBackPressed only goes through BackPressedAd
     * when this is true, so leaving the screen without tapping never shows the interstitial.
     */
    boolean checkclick = false;


    /**
     * Banner created by loadBannerAd. It stays null when the count gate returns early or the
     * banner setup throws.
     */
    AdView admob_banner_view;
    /**
     * Interstitial prepared by LoadAd. When it is null, BackPressedAd simply finishes the screen.
     */
    InterstitialAd admob_interstitial;

    /**
     * Request built in LoadAd, with or without the non-personalized extra, and passed to the
     * single loadAd call there.
     */
    AdRequest interstitial_adRequest;

    /**
     * Adds a smart banner to the adView container, kept hidden until an ad actually loads so that
     * a failed load leaves no empty band. The whole method does nothing once the stored count
     * exceeds Ad_Global.showcount: with showcount 2, counts 0, 1 and 2 still load the banner and 3
     * stops it. Within this class the count only rises in BackPressedAd, once per interstitial
     * shown.
     */
    private void loadBannerAd() {
        int count = AppPref.getCount(this);
        int showcount = Ad_Global.showcount;
        if (count > showcount)
            return;


        final RelativeLayout layout = findViewById(R.id.adView);
        // Hidden up front. The listener below reveals the container on load or open and hides it
        // again when loading fails.
        layout.setVisibility(View.GONE);
        admob_banner_view = new AdView(this);
        // SMART_BANNER spans the screen width, with a height the ads library picks from the screen
        // size.
        AdSize adSize = AdSize.SMART_BANNER;
        admob_banner_view.setAdUnitId(Ad_Global.AD_Banner);

        AdRequest adRequest;

        // When npaflag is set, an extras bundle carrying npa=1 asks AdMob for non-personalized
        // ads. Otherwise a plain request is built, with no such extra.
        if (Ad_Global.npaflag) {
            Log.d("NPA", Ad_Global.npaflag + "");

            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            Log.d("NPA", Ad_Global.npaflag + "");

            adRequest = new AdRequest.Builder()
                    .build();

        }

        // AdView needs its size and unit id before loadAd is called. It is added to the container
        // first so that it is already in the layout when an ad arrives.
        admob_banner_view.setAdSize(adSize);
        layout.addView(admob_banner_view);

        admob_banner_view.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed load hides the container so no blank strip stays on screen.
                layout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {


                // Opening the ad also forces the container visible, so it shows even if an earlier
                // failure had hidden it.
                layout.setVisibility(View.VISIBLE);
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {

                super.onAdLoaded();

                // Only a successful load makes the banner area appear. Until then the container
                // stays GONE from the step above.
                layout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
        // Loading runs asynchronously. The listener callbacks above arrive later on the main
        // thread.
        admob_banner_view.loadAd(adRequest);


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dns);
        // The DNS queries in calldns run inside Runnables posted to the main thread. On newer API
        // levels StrictMode's default policy would throw NetworkOnMainThreadException for them.
        // Installing a permit-all thread policy lets those queries run.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        try {
            // The interstitial is requested first, so it has the whole visit to load before a back
            // press may try to show it.
            LoadAd();

            Toolbar toolbar = findViewById(R.id.toolbar);
            // The visible title lives in a custom TextView inside the toolbar. The toolbar's own
            // title is set empty so that two titles are not drawn.
            toolbarTextView = toolbar.findViewById(R.id.toolbarTextView);
            toolbar.setTitle("");
            toolbarTextView.setText("DNS Lookup");
            setSupportActionBar(toolbar);
            // Shows the up arrow. onOptionsItemSelected routes it to onBackPressed, so it follows
            // the same ad logic as the back key.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            tv = findViewById(R.id.hostTxt);
            // Returning false leaves every key event to the view's normal handling, so typing and
            // the enter key behave as usual.
            tv.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            // The banner load has its own try, so an ad failure does not abort the rest of the
            // screen setup.
            try {
                loadBannerAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressBar = findViewById(R.id.progress);
            tv = findViewById(R.id.hostTxt);
            // Saved host history. When getdns returns null no adapter is set, and the box shows no
            // suggestions until the click handler creates one.
            String[] arr = MyUtility.getdns(this);
            if (arr != null) {
                // The array is copied into an ArrayList because Arrays.asList is fixed-size, and
                // the later adapter.add in the click handler would throw on it.
                adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, new ArrayList<>(Arrays.asList(arr)));

                tv.setAdapter(adapter);
            }
            typeSpinner = findViewById(R.id.spinner);
            btn = findViewById(R.id.btn);
            tvResult = findViewById(R.id.tvResult);
            tvTitle = findViewById(R.id.tvTitle);
            mainListView = findViewById(R.id.listView);





            // This local variable shadows the history adapter field of the same name. It serves
            // only the spinner, so the field keeps the history list that the click handler appends
            // to.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, dnsType);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            typeSpinner.setAdapter(adapter);
            // With an adapter set, the spinner reports its first entry, "A", to onItemSelected
            // once laid out. That is how selectedType normally has a value before the first tap.
            typeSpinner.setOnItemSelectedListener(this);

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set before the connectivity check, so even a tap made offline makes a later
                    // back press try the interstitial.
                    checkclick = true;


                    // Detaching the adapter blanks the previous results at once. If the coming
                    // lookup throws, setListAdapter is never reached and the list stays blank.
                    mainListView.setAdapter(null);

                    // Offline taps only show a toast. The host is then neither saved to history
                    // nor queried.
                    if (ConnectivityReceiver.isConnected()) {

                        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the soft keyboard so it does not cover the results list.
                        mgr.hideSoftInputFromWindow(tv.getWindowToken(), 0);
                        tvResult.setText("");

                        url = tv.getText().toString();

                        // adddns returns whether the host was saved, and only then is it appended
                        // to the suggestions. This keeps the dropdown in step with the stored
                        // history. The save happens before the Patterns.WEB_URL check below, so
                        // text that fails that check can still be added.
                        if (MyUtility.adddns(DNSActivity.this, url) && url != null) {
                            if (DNSActivity.this.adapter != null) {
                                DNSActivity.this.adapter.add(url);
                                DNSActivity.this.adapter.notifyDataSetChanged();
                            } else {
                                // No history adapter exists yet, so the history is read again
                                // through getdns and a new adapter is attached. It uses the
                                // platform's one-line dropdown layout instead of spinner_item.
                                String[] arr = MyUtility.getdns(DNSActivity.this);
                                if (arr != null) {
                                    DNSActivity.this.adapter = new ArrayAdapter<String>(DNSActivity.this, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(Arrays.asList(arr)));

                                    tv.setAdapter(DNSActivity.this.adapter);
                                }
                            }
                        }


                        // The click handler already runs on the main thread, so runOnUiThread
                        // executes this Runnable immediately rather than queueing it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                url = tv.getText().toString();

                                if (Patterns.WEB_URL.matcher(url).matches()) {

                                    async = new async();
                                    // From Honeycomb on, plain execute runs tasks one at a time on
                                    // a single background thread. The thread pool lets a new
                                    // lookup start even while an earlier task has not finished.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else
                                        async.execute();
                                } else {
                                    // The host may already have been saved to history above, even
                                    // though no lookup starts for it.
                                    Toast.makeText(DNSActivity.this, "Invalid URL or Host", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });

                    } else {
                        Toast.makeText(DNSActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            selectedType = parent.getItemAtPosition(position).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Spinner entries in display order. Each one needs a branch in calldns that queries the
     * minidns record class it names; "DATA" is answered with the Data class.
     */
    String dnsType[] =
            {"A", "NS", "CNAME", "SOA", "PTR", "MX", "TXT", "AAAA", "DLV", "DNSKEY", "DS", "DATA", "InternetAddressRR", "NSEC", "NSEC3", "NSEC3PARAM", "OPENPGPKEY", "OPT", "RRSIG", "SRV", "TLSA", "UNKNOWN"};


    /**
     * Shows a lookup's records in mainListView. A null list can only occur before any lookup has
     * returned answers, and it puts "Type Not Found" in tvResult instead. Any non-null list, even
     * an empty one, gets a new adapter. An empty list therefore gives a blank view with no
     * message.
     */
    private void setListAdapter(ArrayList<String> list) {
        if (list == null) {
            tvResult.setText("Type Not Found");
        } else {
            listAdapter =
                    new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list);
            mainListView.setAdapter(listAdapter);
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Runs one lookup. onPreExecute runs on the main thread, resets the list and starts the
     * progress indicator. doInBackground passes url to calldns on a worker thread. onPostExecute
     * hides the indicator again.
     */
    public class async extends AsyncTask<Object, Object, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // executeOnExecutor calls onPreExecute on the main thread before the task is queued.
            // The list is therefore emptied before calldns can post the Runnable that refills it.
            try {
                // recordList and listAdapter stay null until a lookup has listed records.
                if (recordList != null)
                    recordList.clear();
                if (listAdapter != null)
                    listAdapter.notifyDataSetChanged();
                // Indeterminate mode animates with no percentage, since calldns reports no
                // progress to publish.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            // calldns posts its lookup to the main thread before doInBackground returns, so that
            // Runnable is queued ahead of this callback. The indicator is hidden only after the
            // posted lookup has finished.
            super.onPostExecute(result);
            try {
                progressBar.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Object... params) {
            try {
                // Reads the url field at the moment the worker runs, not at the moment of the tap.
                calldns(url);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    public void calldns(final String name) {
        try {


            // selectedType is set only by onItemSelected. If nothing has been selected it is null,
            // equals throws, and the outer catch swallows the error, so nothing is shown and the
            // title stays unchanged.
            if (selectedType.equals("NS")) {
                // The outer try only covers posting the Runnable, since run executes later on the
                // main thread. Exceptions thrown during the query are caught by the inner try
                // inside run. That inner catch skips setListAdapter, so the list stays blank from
                // the click handler.
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // NS lists the authoritative name servers of the zone at this name.
                            tvTitle.setText("Type: NS");
                            try {
                                // Runs on the main thread inside the posted Runnable. name is the
                                // raw text that passed Patterns.WEB_URL, not a host parsed out of
                                // it.
                                ResolverResult<NS> result = DnssecResolverApi.INSTANCE.resolve(name, NS.class);
                                if (!result.wasSuccessful()) {
                                    result.getResponseCode();
                                }
                                Set<NS> answers = result.getAnswers();
                                if (answers.size() == 0) {
                                    // nothing found: retry without the "www." prefix
                                    if (name.toString().toLowerCase().contains("www.".toLowerCase())) {

                                        String url2 = (name.toLowerCase().replace("www.", ""));
                                        ResolverResult<NS> result2 = DnssecResolverApi.INSTANCE.resolve(url2, NS.class);
                                        if (!result.wasSuccessful()) {
                                            result2.getResponseCode();

                                        }

                                        Set<NS> answers2 = result2.getAnswers();
                                        // When the retry also comes back empty, only a toast is
                                        // shown. recordList is left as the last successful lookup
                                        // made it, so setListAdapter below shows that older list
                                        // again, or "Type Not Found" if no lookup has succeeded
                                        // yet.
                                        if (answers2.size() == 0) {
                                            Toast.makeText(getApplicationContext(), "Record not found", Toast.LENGTH_SHORT).show();

                                        } else {
                                            // A new list is assigned rather than refilling the one
                                            // onPreExecute emptied. The adapter built below wraps
                                            // this new list.
                                            recordList = new ArrayList<String>();

                                            for (NS data : answers2) {
                                                recordList.add(data.toString());
                                            }
                                        }
                                    }
                                } else {
                                    recordList = new ArrayList<String>();

                                    for (NS data : answers) {
                                        // Each record becomes one row through its toString. Rows
                                        // follow the iteration order of the returned set, with no
                                        // sorting here.
                                        recordList.add(data.toString());
                                    }
                                }
                                // This runs on every path through the block, including the
                                // empty-answer paths. A null recordList turns into the "Type Not
                                // Found" text.
                                setListAdapter(recordList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("A")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The title changes before the query starts, so it names the type even
                            // when the query throws or finds nothing.
                            tvTitle.setText("Type: A");
                            try {
                                // A lists the IPv4 addresses of the name.
                                ResolverResult<A> result = DnssecResolverApi.INSTANCE.resolve(name, A.class);
                                if (!result.wasSuccessful()) {
                                    result.getResponseCode();
                                }
                                Set<A> answers = result.getAnswers();
                                if (answers.size() == 0) {
                                    if (name.toString().toLowerCase().contains("www".toLowerCase())) {

                                        String url2 = (name.toLowerCase().replace("www.", ""));
                                        ResolverResult<A> result2 = DnssecResolverApi.INSTANCE.resolve(url2, A.class);
                                        if (!result.wasSuccessful()) {
                                            result2.getResponseCode();

                                        }

                                        Set<A> answers2 = result2.getAnswers();
                                        if (answers2.size() == 0) {
                                            // The toast runs inside the posted Runnable on the
                                            // main thread, which Toast needs.
                                            // getApplicationContext keeps it independent of this
                                            // activity's window.
                                            Toast.makeText(getApplicationContext(), "Record not found", Toast.LENGTH_SHORT).show();

                                        } else {
                                            recordList = new ArrayList<String>();

                                            for (A data : answers2) {
                                                recordList.add(data.toString());
                                            }
                                        }
                                    }
                                } else {
                                    // Reached only when the first query returned at least one
                                    // record. In that case no retry is made, even for a "www"
                                    // name.
                                    recordList = new ArrayList<String>();

                                    for (A data : answers) {
                                        recordList.add(data.toString());
                                    }
                                }
                                // recordList is null until the first non-empty answer, so the
                                // first failed lookup shows "Type Not Found". Later failed lookups
                                // show the previous result.
                                setListAdapter(recordList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("CNAME")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // CNAME gives the canonical name when the queried name is an alias.
                            tvTitle.setText("Type: CNAME");
                            try {
                                // The first query uses the text exactly as typed. Only the retry
                                // name is lowercased.
                                ResolverResult<CNAME> result = DnssecResolverApi.INSTANCE.resolve(name, CNAME.class);
                                if (!result.wasSuccessful()) {
                                    result.getResponseCode();
                                }
                                Set<CNAME> answers = result.getAnswers();
                                if (answers.size() == 0) {
                                    if (name.toString().toLowerCase().contains("www".toLowerCase())) {

                                        String url2 = (name.toLowerCase().replace("www.", ""));
                                        ResolverResult<CNAME> result2 = DnssecResolverApi.INSTANCE.resolve(url2, CNAME.class);
                                        if (!result.wasSuccessful()) {
                                            result2.getResponseCode();

                                        }

                                        Set<CNAME> answers2 = result2.getAnswers();
                                        if (answers2.size() == 0) {
                                            Toast.makeText(getApplicationContext(), "Record not found", Toast.LENGTH_SHORT).show();

                                        } else {
                                            recordList = new ArrayList<String>();

                                            for (CNAME data : answers2) {
                                                recordList.add(data.toString());
                                            }
                                        }
                                    }
                                } else {
                                    recordList = new ArrayList<String>();

                                    for (CNAME data : answers) {
                                        recordList.add(data.toString());
                                    }
                                }
                                // Runs whether or not either query found records. After an earlier
                                // success it receives the emptied list and shows nothing.
                                setListAdapter(recordList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("SOA")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // SOA holds a zone's start-of-authority data.
                            tvTitle.setText("Type: SOA");
                            try {
                                // Each SOA record is listed as one row of its text form.
                                ResolverResult<SOA> result = DnssecResolverApi.INSTANCE.resolve(name, SOA.class);
                                if (!result.wasSuccessful()) {
                                    result.getResponseCode();
                                }
                                Set<SOA> answers = result.getAnswers();
                                if (answers.size() == 0) {
                                    // When the name has no "www" at all, an empty first answer
                                    // produces no toast. Only the blank list, or "Type Not Found"
                                    // before any success, shows that nothing was found.
                                    if (name.toString().toLowerCase().contains("www".toLowerCase())) {

                                        String url2 = (name.toLowerCase().replace("www.", ""));
                                        ResolverResult<SOA> result2 = DnssecResolverApi.INSTANCE.resolve(url2, SOA.class);
                                        if (!result.wasSuccessful()) {
                                            result2.getResponseCode();

                                        }

                                        Set<SOA> answers2 = result2.getAnswers();
                                        if (answers2.size() == 0) {
                                            // The toast and the setListAdapter call below both
                                            // happen, so the user sees the message above a blank
                                            // list.
                                            Toast.makeText(getApplicationContext(), "Record not found", Toast.LENGTH_SHORT).show();

                                        } else {
                                            recordList = new ArrayList<String>();

                                            for (SOA data : answers2) {
                                                recordList.add(data.toString());
                                            }
                                        }
                                    }
                                } else {
                                    recordList = new ArrayList<String>();

                                    for (SOA data : answers) {
                                        recordList.add(data.toString());
                                    }
                                }
                                setListAdapter(recordList);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("PTR")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // PTR maps a reverse-lookup name back to a host name.
                            tvTitle.setText("Type: PTR");

                            try {
                                // The typed text is queried as given; no address is turned into a
                                // reverse name here. For a PTR answer the box must already hold
                                // the reverse form of the address.
                                ResolverResult<PTR> result = DnssecResolverApi.INSTANCE.resolve(name, PTR.class);
                                if (!result.wasSuccessful()) {
                                    result.getResponseCode();
                                }
                                Set<PTR> answers = result.getAnswers();
                                if (answers.size() == 0) {
                                    if (name.toString().toLowerCase().contains("www".toLowerCase())) {

                                        // For a reverse name containing no "www" this line is
                                        // never reached, so an empty PTR answer gives no retry and
                                        // no toast.
                                        String url2 = (name.toLowerCase().replace("www.", ""));
                                        ResolverResult<PTR> result2 = DnssecResolverApi.INSTANCE.resolve(url2, PTR.class);
                                        if (!result.wasSuccessful()) {
                                            result2.getResponseCode();

                                        }

                                        Set<PTR> answers2 = result2.getAnswers();
                                        if (answers2.size() == 0) {
                                            Toast.makeText(getApplicationContext(), "Record not found", Toast.LENGTH_SHORT).show();

                                        } else {
                                            recordList = new ArrayList<String>();

                                            for (PTR data : answers2) {
                                                recordList.add(data.toString());
                                            }
                                        }
                                    }
                                } else {
                                    recordList = new ArrayList<String>();

                                    for (PTR data : answers) {
                                        recordList.add(data.toString());
                                    }
                                }
                                setListAdapter(recordList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("MX")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // MX lists the mail exchangers for the name, each with its preference
                            // value.
                            tvTitle.setText("Type: MX");
                            try {
                                // The generic type of ResolverResult must match the class passed
                                // to resolve, because getAnswers returns records typed by it.
                                ResolverResult<MX> result = DnssecResolverApi.INSTANCE.resolve(name, MX.class);
                                if (!result.wasSuccessful()) {
                                    result.getResponseCode();
                                }
                                Set<MX> answers = result.getAnswers();
                                if (answers.size() == 0) {
                                    if (name.toString().toLowerCase().contains("www".toLowerCase())) {

                                        String url2 = (name.toLowerCase().replace("www.", ""));
                                        ResolverResult<MX> result2 = DnssecResolverApi.INSTANCE.resolve(url2, MX.class);
                                        if (!result.wasSuccessful()) {
                                            result2.getResponseCode();

                                        }

                                        Set<MX> answers2 = result2.getAnswers();
                                        if (answers2.size() == 0) {
                                            Toast.makeText(getApplicationContext(), "Record not found", Toast.LENGTH_SHORT).show();

                                        } else {
                                            recordList = new ArrayList<String>();

                                            // Records from the retry are listed the same way as
                                            // first-try records. Nothing in the list shows that
                                            // the name was changed.
                                            for (MX data : answers2) {
                                                recordList.add(data.toString());
                                            }
                                        }
                                    }
                                } else {
                                    recordList = new ArrayList<String>();

                                    for (MX data : answers) {
                                        recordList.add(data.toString());
                                    }
                                }
                                setListAdapter(recordList);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("TXT")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // TXT returns free-form text strings attached to the name.
                            tvTitle.setText("Type: TXT");
                            try {
                                // Throws from here are caught by the catch at the end of run. The
                                // title is already set, but the list and tvResult stay blank.
                                ResolverResult<TXT> result = DnssecResolverApi.INSTANCE.resolve(name, TXT.class);
                                if (!result.wasSuccessful()) {
                                    result.getResponseCode();
                                }
                                Set<TXT> answers = result.getAnswers();
                                if (answers.size() == 0) {
                                    if (name.toString().toLowerCase().contains("www".toLowerCase())) {

                                        String url2 = (name.toLowerCase().replace("www.", ""));
                                        ResolverResult<TXT> result2 = DnssecResolverApi.INSTANCE.resolve(url2, TXT.class);
                                        if (!result.wasSuccessful()) {
                                            result2.getResponseCode();

                                        }

                                        Set<TXT> answers2 = result2.getAnswers();
                                        if (answers2.size() == 0) {
                                            Toast.makeText(getApplicationContext(), "Record not found", Toast.LENGTH_SHORT).show();

                                        } else {
                                            recordList = new ArrayList<String>();

                                            for (TXT data : answers2) {
                                                // One row per TXT record, so a record made of
                                                // several strings still fills a single row.
                                                recordList.add(data.toString());
                                            }
                                        }
                                    }
                                } else {
                                    recordList = new ArrayList<String>();

                                    for (TXT data : answers) {
                                        recordList.add(data.toString());
                                    }
                                }
                                setListAdapter(recordList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("AAAA")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // AAAA lists the IPv6 addresses of the name.
                            tvTitle.setText("Type: AAAA");
                            try {
                                // Queried separately from A: picking AAAA never shows IPv4
                                // addresses, and the reverse holds as well.
                                ResolverResult<AAAA> result = DnssecResolverApi.INSTANCE.resolve(name, AAAA.class);
                                if (!result.wasSuccessful()) {
                                    result.getResponseCode();
                                }
                                Set<AAAA> answers = result.getAnswers();
                                if (answers.size() == 0) {
                                    if (name.toString().toLowerCase().contains("www".toLowerCase())) {

                                        String url2 = (name.toLowerCase().replace("www.", ""));
                                        ResolverResult<AAAA> result2 = DnssecResolverApi.INSTANCE.resolve(url2, AAAA.class);
                                        if (!result.wasSuccessful()) {
                                            result2.getResponseCode();

                                        }

                                        Set<AAAA> answers2 = result2.getAnswers();
                                        if (answers2.size() == 0) {
                                            Toast.makeText(getApplicationContext(), "Record not found", Toast.LENGTH_SHORT).show();

                                        } else {
                                            recordList = new ArrayList<String>();

                                            for (AAAA data : answers2) {
                                                recordList.add(data.toString());
                                            }
                                        }
                                    }
                                } else {
                                    // recordList is replaced here as well, so a result from any
                                    // type overwrites the list left by the previous type.
                                    recordList = new ArrayList<String>();

                                    for (AAAA data : answers) {
                                        recordList.add(data.toString());
                                    }
                                }
                                setListAdapter(recordList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("DLV")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // DLV is the DNSSEC lookaside validation record type.
                            tvTitle.setText("Type: DLV");
                            try {
                                // The query runs synchronously. The progress indicator stays
                                // visible until this Runnable and the queued onPostExecute have
                                // both run.
                                ResolverResult<DLV> result = DnssecResolverApi.INSTANCE.resolve(name, DLV.class);
                                if (!result.wasSuccessful()) {
                                    result.getResponseCode();
                                }
                                Set<DLV> answers = result.getAnswers();
                                if (answers.size() == 0) {
                                    if (name.toString().toLowerCase().contains("www".toLowerCase())) {

                                        String url2 = (name.toLowerCase().replace("www.", ""));
                                        ResolverResult<DLV> result2 = DnssecResolverApi.INSTANCE.resolve(url2, DLV.class);
                                        if (!result.wasSuccessful()) {
                                            result2.getResponseCode();

                                        }

                                        Set<DLV> answers2 = result2.getAnswers();
                                        if (answers2.size() == 0) {
                                            Toast.makeText(getApplicationContext(), "Record not found", Toast.LENGTH_SHORT).show();

                                        } else {
                                            recordList = new ArrayList<String>();

                                            for (DLV data : answers2) {
                                                recordList.add(data.toString());
                                            }
                                        }
                                    }
                                } else {
                                    // Every successful branch ends in the same setListAdapter call
                                    // below, which builds a fresh adapter for the new list.
                                    recordList = new ArrayList<String>();

                                    for (DLV data : answers) {
                                        recordList.add(data.toString());
                                    }
                                }
                                setListAdapter(recordList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("DNAME")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvTitle.setText("Type: DNAME");

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("DNSKEY")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // DNSKEY holds the public keys a zone uses to sign its records.
                            tvTitle.setText("Type: DNSKEY");
                            try {
                                // The query blocks inside run until the answer arrives or the
                                // library gives up, and only then does the list update.
                                ResolverResult<DNSKEY> result = DnssecResolverApi.INSTANCE.resolve(name, DNSKEY.class);
                                if (!result.wasSuccessful()) {
                                    result.getResponseCode();
                                }
                                Set<DNSKEY> answers = result.getAnswers();
                                if (answers.size() == 0) {
                                    if (name.toString().toLowerCase().contains("www".toLowerCase())) {

                                        String url2 = (name.toLowerCase().replace("www.", ""));
                                        ResolverResult<DNSKEY> result2 = DnssecResolverApi.INSTANCE.resolve(url2, DNSKEY.class);
                                        if (!result.wasSuccessful()) {
                                            result2.getResponseCode();

                                        }

                                        Set<DNSKEY> answers2 = result2.getAnswers();
                                        if (answers2.size() == 0) {
                                            // recordList was emptied by onPreExecute and is not
                                            // reassigned on this path, so the list shown below is
                                            // that empty list. "Type Not Found" appears only if no
                                            // lookup has succeeded yet.
                                            Toast.makeText(getApplicationContext(), "Record not found", Toast.LENGTH_SHORT).show();

                                        } else {
                                            recordList = new ArrayList<String>();

                                            for (DNSKEY data : answers2) {
                                                recordList.add(data.toString());
                                            }
                                        }
                                    }
                                } else {
                                    recordList = new ArrayList<String>();

                                    for (DNSKEY data : answers) {
                                        recordList.add(data.toString());
                                    }
                                }
                                setListAdapter(recordList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("DS")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // DS holds a digest of a child zone's key, published in the parent
                            // zone.
                            tvTitle.setText("Type: DS");
                            try {
                                // The answer set comes from the query for name as typed. The retry
                                // below is only attempted when this set is empty.
                                ResolverResult<DS> result = DnssecResolverApi.INSTANCE.resolve(name, DS.class);
                                if (!result.wasSuccessful()) {
                                    result.getResponseCode();
                                }
                                Set<DS> answers = result.getAnswers();
                                if (answers.size() == 0) {
                                    if (name.toString().toLowerCase().contains("www".toLowerCase())) {

                                        String url2 = (name.toLowerCase().replace("www.", ""));
                                        ResolverResult<DS> result2 = DnssecResolverApi.INSTANCE.resolve(url2, DS.class);
                                        if (!result.wasSuccessful()) {
                                            result2.getResponseCode();

                                        }

                                        Set<DS> answers2 = result2.getAnswers();
                                        if (answers2.size() == 0) {
                                            Toast.makeText(getApplicationContext(), "Record not found", Toast.LENGTH_SHORT).show();

                                        } else {
                                            // Filled only from the retry's answers. The first,
                                            // empty set contributes nothing.
                                            recordList = new ArrayList<String>();

                                            for (DS data : answers2) {
                                                recordList.add(data.toString());
                                            }
                                        }
                                    }
                                } else {
                                    recordList = new ArrayList<String>();

                                    for (DS data : answers) {
                                        recordList.add(data.toString());
                                    }
                                }
                                setListAdapter(recordList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("DATA")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // "DATA" in the spinner is answered by querying with the Data class.
                            tvTitle.setText("Type: DATA");
                            try {
                                // Only the display string "DATA" leads here, so renaming that
                                // spinner entry breaks this branch.
                                ResolverResult<Data> result = DnssecResolverApi.INSTANCE.resolve(name, Data.class);
                                if (!result.wasSuccessful()) {
                                    result.getResponseCode();
                                }
                                Set<Data> answers = result.getAnswers();
                                if (answers.size() == 0) {
                                    if (name.toString().toLowerCase().contains("www".toLowerCase())) {

                                        String url2 = (name.toLowerCase().replace("www.", ""));
                                        ResolverResult<Data> result2 = DnssecResolverApi.INSTANCE.resolve(url2, Data.class);
                                        if (!result.wasSuccessful()) {
                                            result2.getResponseCode();

                                        }

                                        Set<Data> answers2 = result2.getAnswers();
                                        if (answers2.size() == 0) {
                                            Toast.makeText(getApplicationContext(), "Record not found", Toast.LENGTH_SHORT).show();

                                        } else {
                                            recordList = new ArrayList<String>();

                                            for (Data data : answers2) {
                                                recordList.add(data.toString());
                                            }
                                        }
                                    }
                                } else {
                                    // Same listing as the other types: one toString per answer, in
                                    // set order.
                                    recordList = new ArrayList<String>();
                                    for (Data data : answers) {
                                        recordList.add(data.toString());
                                    }
                                }
                                setListAdapter(recordList);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("DelegatingDnssecRR")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvTitle.setText("Type: DelegatingDnssecRR");

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("InternetAddressRR")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The spinner entry, the title and the class passed to resolve all use
                            // the name InternetAddressRR.
                            tvTitle.setText("Type: InternetAddressRR");
                            try {
                                // The answers are typed as InternetAddressRR, and each is still
                                // listed through its own toString.
                                ResolverResult<InternetAddressRR> result = DnssecResolverApi.INSTANCE.resolve(name, InternetAddressRR.class);
                                if (!result.wasSuccessful()) {
                                    result.getResponseCode();
                                }
                                Set<InternetAddressRR> answers = result.getAnswers();
                                if (answers.size() == 0) {
                                    if (name.toString().toLowerCase().contains("www".toLowerCase())) {

                                        String url2 = (name.toLowerCase().replace("www.", ""));
                                        ResolverResult<InternetAddressRR> result2 = DnssecResolverApi.INSTANCE.resolve(url2, InternetAddressRR.class);
                                        if (!result.wasSuccessful()) {
                                            result2.getResponseCode();

                                        }

                                        Set<InternetAddressRR> answers2 = result2.getAnswers();
                                        if (answers2.size() == 0) {
                                            Toast.makeText(getApplicationContext(), "Record not found", Toast.LENGTH_SHORT).show();

                                        } else {
                                            recordList = new ArrayList<String>();

                                            for (InternetAddressRR data : answers2) {
                                                recordList.add(data.toString());
                                            }
                                        }
                                    }
                                } else {
                                    recordList = new ArrayList<String>();

                                    for (InternetAddressRR data : answers) {
                                        recordList.add(data.toString());
                                    }
                                }
                                // Shared ending: a new adapter for a non-null list, or "Type Not
                                // Found" while recordList is still null.
                                setListAdapter(recordList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("NSEC")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // NSEC names the next existing name in the zone, which DNSSEC uses to
                            // prove that a name is absent.
                            tvTitle.setText("Type: NSEC");
                            try {
                                // Queried like any other type; the records are listed as returned,
                                // with no check here that they prove anything.
                                ResolverResult<NSEC> result = DnssecResolverApi.INSTANCE.resolve(name, NSEC.class);
                                if (!result.wasSuccessful()) {
                                    result.getResponseCode();
                                }
                                Set<NSEC> answers = result.getAnswers();
                                if (answers.size() == 0) {
                                    if (name.toString().toLowerCase().contains("www".toLowerCase())) {

                                        String url2 = (name.toLowerCase().replace("www.", ""));
                                        ResolverResult<NSEC> result2 = DnssecResolverApi.INSTANCE.resolve(url2, NSEC.class);
                                        if (!result.wasSuccessful()) {
                                            result2.getResponseCode();

                                        }

                                        Set<NSEC> answers2 = result2.getAnswers();
                                        if (answers2.size() == 0) {
                                            Toast.makeText(getApplicationContext(), "Record not found", Toast.LENGTH_SHORT).show();

                                        } else {
                                            recordList = new ArrayList<String>();

                                            for (NSEC data : answers2) {
                                                recordList.add(data.toString());
                                            }
                                        }
                                    }
                                } else {
                                    recordList = new ArrayList<String>();

                                    // The loop variable is named data, but it holds one NSEC
                                    // record per pass.
                                    for (NSEC data : answers) {
                                        recordList.add(data.toString());
                                    }
                                }
                                setListAdapter(recordList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("NSEC3")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // NSEC3 proves absence using hashed names instead of plain ones.
                            tvTitle.setText("Type: NSEC3");
                            try {
                                // NSEC3 records live at hashed owner names. Querying a typed host
                                // name here lists only what the resolver returns for that exact
                                // name.
                                ResolverResult<NSEC3> result = DnssecResolverApi.INSTANCE.resolve(name, NSEC3.class);
                                if (!result.wasSuccessful()) {
                                    result.getResponseCode();
                                }
                                Set<NSEC3> answers = result.getAnswers();
                                if (answers.size() == 0) {
                                    if (name.toString().toLowerCase().contains("www".toLowerCase())) {

                                        String url2 = (name.toLowerCase().replace("www.", ""));
                                        ResolverResult<NSEC3> result2 = DnssecResolverApi.INSTANCE.resolve(url2, NSEC3.class);
                                        if (!result.wasSuccessful()) {
                                            result2.getResponseCode();

                                        }

                                        Set<NSEC3> answers2 = result2.getAnswers();
                                        if (answers2.size() == 0) {
                                            Toast.makeText(getApplicationContext(), "Record not found", Toast.LENGTH_SHORT).show();

                                        } else {
                                            recordList = new ArrayList<String>();

                                            for (NSEC3 data : answers2) {
                                                recordList.add(data.toString());
                                            }
                                        }
                                    }
                                } else {
                                    recordList = new ArrayList<String>();

                                    for (NSEC3 data : answers) {
                                        recordList.add(data.toString());
                                    }
                                }
                                // No count or summary is shown; the row count of the list is the
                                // only measure of how many records came back.
                                setListAdapter(recordList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("NSEC3PARAM")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // NSEC3PARAM publishes the hashing parameters a zone uses for NSEC3.
                            tvTitle.setText("Type: NSEC3PARAM");
                            try {
                                // The query uses the name as typed. The branch adds nothing beyond
                                // the common www retry.
                                ResolverResult<NSEC3PARAM> result = DnssecResolverApi.INSTANCE.resolve(name, NSEC3PARAM.class);
                                if (!result.wasSuccessful()) {
                                    result.getResponseCode();
                                }
                                Set<NSEC3PARAM> answers = result.getAnswers();
                                if (answers.size() == 0) {
                                    if (name.toString().toLowerCase().contains("www".toLowerCase())) {

                                        String url2 = (name.toLowerCase().replace("www.", ""));
                                        ResolverResult<NSEC3PARAM> result2 = DnssecResolverApi.INSTANCE.resolve(url2, NSEC3PARAM.class);
                                        if (!result.wasSuccessful()) {
                                            result2.getResponseCode();

                                        }

                                        Set<NSEC3PARAM> answers2 = result2.getAnswers();
                                        if (answers2.size() == 0) {
                                            Toast.makeText(getApplicationContext(), "Record not found", Toast.LENGTH_SHORT).show();

                                        } else {
                                            // A separate list per successful lookup keeps the
                                            // earlier adapter's data apart from this one's.
                                            recordList = new ArrayList<String>();

                                            for (NSEC3PARAM data : answers2) {
                                                recordList.add(data.toString());
                                            }
                                        }
                                    }
                                } else {
                                    recordList = new ArrayList<String>();

                                    for (NSEC3PARAM data : answers) {
                                        recordList.add(data.toString());
                                    }
                                }
                                setListAdapter(recordList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("OPENPGPKEY")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // OPENPGPKEY publishes an OpenPGP public key in DNS.
                            tvTitle.setText("Type: OPENPGPKEY");
                            try {
                                // OpenPGP keys are published under a hashed local-part label. The
                                // typed text is queried as is, so the box must hold that full
                                // owner name.
                                ResolverResult<OPENPGPKEY> result = DnssecResolverApi.INSTANCE.resolve(name, OPENPGPKEY.class);
                                if (!result.wasSuccessful()) {
                                    result.getResponseCode();
                                }
                                Set<OPENPGPKEY> answers = result.getAnswers();
                                if (answers.size() == 0) {
                                    if (name.toString().toLowerCase().contains("www".toLowerCase())) {

                                        String url2 = (name.toLowerCase().replace("www.", ""));
                                        ResolverResult<OPENPGPKEY> result2 = DnssecResolverApi.INSTANCE.resolve(url2, OPENPGPKEY.class);
                                        if (!result.wasSuccessful()) {
                                            result2.getResponseCode();

                                        }

                                        Set<OPENPGPKEY> answers2 = result2.getAnswers();
                                        if (answers2.size() == 0) {
                                            Toast.makeText(getApplicationContext(), "Record not found", Toast.LENGTH_SHORT).show();

                                        } else {
                                            recordList = new ArrayList<String>();

                                            for (OPENPGPKEY data : answers2) {
                                                recordList.add(data.toString());
                                            }
                                        }
                                    }
                                } else {
                                    recordList = new ArrayList<String>();

                                    for (OPENPGPKEY data : answers) {
                                        recordList.add(data.toString());
                                    }
                                }
                                setListAdapter(recordList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("OPT")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // OPT is the EDNS pseudo-record type.
                            tvTitle.setText("Type: OPT");
                            try {
                                // The answer section is what getAnswers reads, so only OPT records
                                // returned as answers appear in the list.
                                ResolverResult<OPT> result = DnssecResolverApi.INSTANCE.resolve(name, OPT.class);
                                if (!result.wasSuccessful()) {
                                    result.getResponseCode();
                                }
                                Set<OPT> answers = result.getAnswers();
                                if (answers.size() == 0) {
                                    if (name.toString().toLowerCase().contains("www".toLowerCase())) {

                                        String url2 = (name.toLowerCase().replace("www.", ""));
                                        ResolverResult<OPT> result2 = DnssecResolverApi.INSTANCE.resolve(url2, OPT.class);
                                        if (!result.wasSuccessful()) {
                                            result2.getResponseCode();

                                        }

                                        Set<OPT> answers2 = result2.getAnswers();
                                        if (answers2.size() == 0) {
                                            Toast.makeText(getApplicationContext(), "Record not found", Toast.LENGTH_SHORT).show();

                                        } else {
                                            recordList = new ArrayList<String>();

                                            for (OPT data : answers2) {
                                                recordList.add(data.toString());
                                            }
                                        }
                                    }
                                } else {
                                    recordList = new ArrayList<String>();

                                    for (OPT data : answers) {
                                        recordList.add(data.toString());
                                    }
                                }
                                setListAdapter(recordList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("RRSIG")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // RRSIG holds the DNSSEC signatures over the record sets of a name.
                            tvTitle.setText("Type: RRSIG");
                            try {
                                // Each signature covers one record type, so a name signed for
                                // several types returns several rows.
                                ResolverResult<RRSIG> result = DnssecResolverApi.INSTANCE.resolve(name, RRSIG.class);
                                if (!result.wasSuccessful()) {
                                    result.getResponseCode();
                                }
                                Set<RRSIG> answers = result.getAnswers();
                                if (answers.size() == 0) {
                                    if (name.toString().toLowerCase().contains("www".toLowerCase())) {

                                        String url2 = (name.toLowerCase().replace("www.", ""));
                                        ResolverResult<RRSIG> result2 = DnssecResolverApi.INSTANCE.resolve(url2, RRSIG.class);
                                        if (!result.wasSuccessful()) {
                                            result2.getResponseCode();

                                        }

                                        Set<RRSIG> answers2 = result2.getAnswers();
                                        if (answers2.size() == 0) {
                                            Toast.makeText(getApplicationContext(), "Record not found", Toast.LENGTH_SHORT).show();

                                        } else {
                                            recordList = new ArrayList<String>();

                                            for (RRSIG data : answers2) {
                                                recordList.add(data.toString());
                                            }
                                        }
                                    }
                                } else {
                                    recordList = new ArrayList<String>();

                                    for (RRSIG data : answers) {
                                        recordList.add(data.toString());
                                    }
                                }
                                setListAdapter(recordList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("RRWithTarget")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvTitle.setText("Type: RRWithTarget");

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("SRV")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // SRV locates a service by host, port, priority and weight.
                            tvTitle.setText("Type: SRV");
                            try {
                                // SRV records sit under names prefixed with service and protocol
                                // labels. The typed text must already carry them, since nothing
                                // here adds them.
                                ResolverResult<SRV> result = DnssecResolverApi.INSTANCE.resolve(name, SRV.class);
                                if (!result.wasSuccessful()) {
                                    result.getResponseCode();
                                }
                                Set<SRV> answers = result.getAnswers();
                                if (answers.size() == 0) {
                                    if (name.toString().toLowerCase().contains("www".toLowerCase())) {

                                        String url2 = (name.toLowerCase().replace("www.", ""));
                                        ResolverResult<SRV> result2 = DnssecResolverApi.INSTANCE.resolve(url2, SRV.class);
                                        if (!result.wasSuccessful()) {
                                            result2.getResponseCode();

                                        }

                                        Set<SRV> answers2 = result2.getAnswers();
                                        if (answers2.size() == 0) {
                                            Toast.makeText(getApplicationContext(), "Record not found", Toast.LENGTH_SHORT).show();

                                        } else {
                                            recordList = new ArrayList<String>();

                                            for (SRV data : answers2) {
                                                recordList.add(data.toString());
                                            }
                                        }
                                    }
                                } else {
                                    recordList = new ArrayList<String>();

                                    for (SRV data : answers) {
                                        recordList.add(data.toString());
                                    }
                                }
                                // Rows appear in set order, not sorted by SRV priority or weight.
                                setListAdapter(recordList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("TLSA")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // TLSA ties a certificate or key to a service for DANE.
                            tvTitle.setText("Type: TLSA");
                            try {
                                // TLSA owner names begin with port and protocol labels, which must
                                // be part of the typed text, as with SRV.
                                ResolverResult<TLSA> result = DnssecResolverApi.INSTANCE.resolve(name, TLSA.class);
                                if (!result.wasSuccessful()) {
                                    result.getResponseCode();
                                }
                                Set<TLSA> answers = result.getAnswers();
                                if (answers.size() == 0) {
                                    if (name.toString().toLowerCase().contains("www".toLowerCase())) {

                                        String url2 = (name.toLowerCase().replace("www.", ""));
                                        ResolverResult<TLSA> result2 = DnssecResolverApi.INSTANCE.resolve(url2, TLSA.class);
                                        if (!result.wasSuccessful()) {
                                            result2.getResponseCode();

                                        }

                                        Set<TLSA> answers2 = result2.getAnswers();
                                        if (answers2.size() == 0) {
                                            Toast.makeText(getApplicationContext(), "Record not found", Toast.LENGTH_SHORT).show();

                                        } else {
                                            recordList = new ArrayList<String>();

                                            for (TLSA data : answers2) {
                                                recordList.add(data.toString());
                                            }
                                        }
                                    }
                                } else {
                                    recordList = new ArrayList<String>();

                                    for (TLSA data : answers) {
                                        recordList.add(data.toString());
                                    }
                                }
                                setListAdapter(recordList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (selectedType.equals("UNKNOWN")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // UNKNOWN is the last entry of dnsType and the last branch here.
                            tvTitle.setText("Type: UNKNOWN");
                            try {
                                // Queried with the UNKNOWN class in the same way as every other
                                // listed type.
                                ResolverResult<UNKNOWN> result = DnssecResolverApi.INSTANCE.resolve(name, UNKNOWN.class);
                                if (!result.wasSuccessful()) {
                                    result.getResponseCode();
                                }
                                Set<UNKNOWN> answers = result.getAnswers();
                                if (answers.size() == 0) {
                                    if (name.toString().toLowerCase().contains("www".toLowerCase())) {

                                        String url2 = (name.toLowerCase().replace("www.", ""));
                                        ResolverResult<UNKNOWN> result2 = DnssecResolverApi.INSTANCE.resolve(url2, UNKNOWN.class);
                                        if (!result.wasSuccessful()) {
                                            result2.getResponseCode();

                                        }

                                        Set<UNKNOWN> answers2 = result2.getAnswers();
                                        if (answers2.size() == 0) {
                                            Toast.makeText(getApplicationContext(), "Record not found", Toast.LENGTH_SHORT).show();

                                        } else {
                                            recordList = new ArrayList<String>();

                                            for (UNKNOWN data : answers2) {
                                                recordList.add(data.toString());
                                            }
                                        }
                                    }
                                } else {
                                    recordList = new ArrayList<String>();

                                    for (UNKNOWN data : answers) {
                                        recordList.add(data.toString());
                                    }
                                }
                                // Last setListAdapter call; the empty and failure outcomes follow
                                // the same rules as in every other branch.
                                setListAdapter(recordList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            // Catches a null selectedType here, before any Runnable is posted. The screen then
            // keeps its old title, and the progress indicator is still hidden by onPostExecute.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        if (checkclick)
            BackPressedAd();

        super.onBackPressed();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id belongs to the up arrow enabled in onCreate. Routing it to onBackPressed
        // gives it the same ad handling as the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Only onAdClosed acts: closing a shown interstitial finishes this screen. Load success and
     * failure are ignored here, because BackPressedAd checks isLoaded at the moment it is needed.
     */
    class InterstitialListener extends AdListener {
        InterstitialListener() {
        }

        @Override
        public void onAdFailedToLoad(int i) {
        }

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            BackScreen();
        }
    }

    /**
     * Requests the interstitial once per onCreate, under the same count gate as the banner, so an
     * ad can be ready by the time the user leaves. Exceptions are only printed. That can leave
     * admob_interstitial null or not loaded, and in both cases BackPressedAd just finishes the
     * screen.
     */
    private void LoadAd() {
        try {
            int count = AppPref.getCount(this);
            int showcount = Ad_Global.showcount;
            if (count > showcount)
                return;
            Log.i("TAG", "LoadAd: ");

            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(Ad_Global.AD_Full);

            // The same npa=1 extra as the banner request asks for non-personalized ads when
            // npaflag is set.
            if (Ad_Global.npaflag) {
                Log.d("NPA", Ad_Global.npaflag + "");

                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                Log.d("NPA", Ad_Global.npaflag + "");

                interstitial_adRequest = new AdRequest.Builder()
                        .build();

            }

            // The listener is attached before loadAd, so the close callback is in place whenever
            // the ad is later shown.
            admob_interstitial.setAdListener(new InterstitialListener());
            admob_interstitial.loadAd(interstitial_adRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void BackScreen() {
        // Single exit point, used when no ad can be shown and after an ad is closed.
        finish();
    }

    /**
     * Finishes immediately unless a loaded interstitial exists. In that case the stored count is
     * raised before show is called. With showcount 2 and a count starting at 0, the third ad shown
     * brings the count to 3, and after that both ad loads in onCreate return early.
     */
    private void BackPressedAd() {
        Log.i("TAG", "BackPressedAd: ");
        if (admob_interstitial == null) {
            BackScreen();
        } else if (admob_interstitial.isLoaded()) {
            AppPref.setCount(this, (AppPref.getCount(this) + 1));
            try {
                // If show throws, the screen finishes at once. The count has already been raised
                // for this attempt.
                admob_interstitial.show();
            } catch (Exception e) {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }
}
