/*
 * Launcher screen that shows a loading overlay and starts native initialisation in the background.
 * When native initialisation finishes, it asks the user to sign in with a Google account so a
 * license can be checked against the account email, or against the instance id if sign-in fails.
 * Meanwhile, on the main thread, it prepares the media and auth directories, starts copying
 * bundled samples, applies a saved language and fills the language spinner. The chain is native
 * init, then sign-in, then checkLicense, then onInitFinished, which sets isInitialized and hides
 * the overlay. Later resumes hide the overlay that startModule shows before each module opens.
 */
package eu.weldador.labcamera;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.dorvatra.Globals;
import com.dorvatra.comp.DeviceInfo;
import com.dorvatra.nat.CurlNetworkLicense;
import com.dorvatra.nat.CustomWrap;

import eu.weldador.labcamera.modules.graphchallenge.GraActivity;
import eu.weldador.labcamera.modules.kinematics.KinActivity;
import eu.weldador.labcamera.modules.microscope.MicActivity;
import eu.weldador.labcamera.modules.motioncam.MotActivity;
import eu.weldador.labcamera.modules.pathfinder.PatActivity;
import eu.weldador.labcamera.modules.timelapse.TlsActivity;
import eu.weldador.labcamera.modules.universallogger.UniActivity;
import eu.weldador.labcamera.utils.FileIO;
import eu.weldador.labcamera.utils.LoadingScreenManager;
import eu.weldador.labcamera.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MainActivity extends Activity {

    /**
     * Injected by ButterKnife.bind in init, so it is null until setContentView and bind have run.
     */
    @BindView(R.id.lang_spinner) Spinner langSpinner;
    private LoadingScreenManager loadingScreenManager;
    /**
     * Request code that onActivityResult matches to recognise the sign-in result.
     */
    private final int REQUEST_GOOGLE_SIGN_IN = 0;
    /**
     * Locale last applied, either from the saved LANG preference in init or by setLangInPlace.
     */
    private Locale locale;
    /**
     * Set only in onInitFinished. Until then onResume leaves the startup overlay visible.
     */
    private boolean isInitialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("labcam", Utils.getDeviceInfo());
        init();
    }

    @Override
    protected void onResume() {
        // On the first resume the overlay from init must stay up until the license check ends.
        // Later, returning from a module, whose startModule call showed the overlay, hides it
        // here.
        if (isInitialized) {
            loadingScreenManager.hideLoadingScreen();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GOOGLE_SIGN_IN) {
            // On success the account email becomes the user id. Any failure, such as a cancelled
            // sign-in, falls back to the instance id, so checkLicense runs either way.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            task.addOnSuccessListener(this, account -> {
                checkLicense(account.getEmail());
            }).addOnFailureListener(this, e -> {
                checkLicense(Utils.getInstanceId(getApplicationContext()));
            });
        }
    }

    private void init() {
        Log.d("labcam", "MainActivity initialization started");
        loadingScreenManager = new LoadingScreenManager(this);
        loadingScreenManager.showLoadingScreen();
        // The callback runs on CustomWrap's worker thread, so it is posted to the main looper
        // before the sign-in activity is started.
        CustomWrap.initAsync(this, () -> {
           new Handler(getMainLooper()).post(() -> startLicenseChecking());
        });
        // Runs right away on the main thread while native init is still in progress; directory
        // setup does not wait for it.
        initFiles();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        Configuration configuration = getResources().getConfiguration();
        // LANG holds a language code or language_country: for example "pt_BR" splits into
        // Locale("pt", "BR"). An empty value leaves the configuration untouched. A plain code
        // equal to the current language is also skipped, but "pt_BR" never equals getLanguage()'s
        // "pt", so country forms are applied on every start.
        String lang = sharedPreferences.getString("LANG", "");
        if (!lang.isEmpty() && !configuration.locale.getLanguage().equals(lang)) {
            if (lang.contains("_")) {
                String[] split = lang.split("_");
                locale = new Locale(split[0], split[1]);
            } else {
                locale = new Locale(lang);
            }
            // The locale is applied before setContentView, so the layout inflates with strings for
            // that locale.
            Locale.setDefault(locale);
            configuration.locale = locale;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Needs langSpinner, so it comes after ButterKnife.bind.
        initLangSpinner(sharedPreferences);
    }

    private void onInitFinished() {
        isInitialized = true;
        loadingScreenManager.hideLoadingScreen();
        Log.d("labcam", "MainActivity initialization finished");
    }

    private void startLicenseChecking() {
        // Requests the email scope so the account returned in onActivityResult carries the email
        // used as the user id.
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, REQUEST_GOOGLE_SIGN_IN);
    }

    private void checkLicense(String userId) {
        Log.d("labcam", "Checking license");
        // A new license object replaces any earlier one in Globals. The path prefix, unique id,
        // user id and metrics are all set before domain_based_license is queried.
        Globals.curlLicense = new CurlNetworkLicense(0, 1);
        Globals.curlLicense.set_lictext_pathprefix(Globals.AUTH_DIR);
        Globals.curlLicense.set_unique_id(Utils.getInstanceId(getApplicationContext()));
        Globals.curlLicense.set_user_id(userId);
        Globals.curlLicense.set_metric_info(DeviceInfo.getMetrics());
        // Only a return value of 1 activates the app; any other value shows the license dialog
        // instead.
        if (Globals.curlLicense.domain_based_license() == 1) {
            Globals.isAppActivated = true;
            Log.d("labcam", "License is approved");
        } else {
            Log.d("labcam", "No license found, showing license dialog");
            Globals.showLicenceDialog(this, new Globals.OnCancelLicenseDialogClick(this));
        }
        // Reached in both branches, so the overlay is hidden even while the license dialog is
        // open.
        onInitFinished();
    }

    /**
     * Each step finishes the activity and returns if it fails. mkdir creates a single directory
     * level and fails when the parent is missing.
     */
    private void initFiles() {
        File rootDirectory = new File(Globals.PUBLIC_MEDIA_DIR);
        if (!rootDirectory.exists()) {
            if (!rootDirectory.mkdir()) {
                Log.e("labcam","Couldn't create LabCamera root directory");
                finish();
                return;
            }
        }
        File authDir = new File(Globals.AUTH_DIR);
        if (!authDir.exists()) {
            if (!authDir.mkdir()) {
                Log.e("labcam","Couldn't create LabCamera root directory");
                finish();
                return;
            }
        }
        // The file is generated only when it is absent, so an existing one is kept across
        // launches.
        File md5 = new File(authDir, ".6936055dd269736c2339628f3fe3499006e45a29");
        if (!md5.exists()) {
            if (!Globals.generateTrialDateMd5()) {
                Log.e("labcam","Failed to generate trial date md5 file");
                finish();
                return;
            }
        }
        // Reached only when all three checks pass; the copy itself runs on its own thread.
        copySampleMaterials();
    }

    /**
     * Shows the overlay before launching; onResume hides it again when the user returns here.
     */
    private void startModule(Class activityClass) {
        Log.d("labcam", String.format("Starting module: %s", activityClass));
        loadingScreenManager.showLoadingScreen();
        startActivity(new Intent(this, activityClass));
    }

    /**
     * Each module opens from either its icon or its label; ButterKnife binds both ids to the same
     * handler.
     */
    @OnClick({R.id.img_timelapse, R.id.text_timelapse})
    public void onTimeLapseClick() {
        startModule(TlsActivity.class);
    }

    @OnClick({R.id.img_pathfinder, R.id.text_pathfinder})
    public void onPathFinderClick() {
        startModule(PatActivity.class);
    }

    @OnClick({R.id.img_universal_logger, R.id.text_universal_logger})
    public void onUniversalLoggerClick() {
        startModule(UniActivity.class);
    }

    @OnClick({R.id.img_motion_cam, R.id.text_motion_cam})
    public void onMotionCamClick() {
        startModule(MotActivity.class);
    }

    @OnClick({R.id.img_microscope, R.id.text_microscope})
    public void onMicroscopeClick() {
        startModule(MicActivity.class);
    }

    @OnClick({R.id.img_kinematics, R.id.text_kinematics})
    public void onKinematicsClick() {
        startModule(KinActivity.class);
    }

    @OnClick({R.id.img_graph_challenger, R.id.text_graph_challenger})
    public void onGraphChallengerClick() {
        startModule(GraActivity.class);
    }

    /**
     * Saves the raw position in langPos and the matching code in LANG, which init reads on the
     * next launch. Codes with a country use the underscore form that init splits: position 4
     * stores "es_MX" and applies Locale("es", "MX"). Position 0 and any position outside 1 to 32
     * fall to the default case, which applies English.
     */
    public void onLangItemSelected(int position) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("langPos", position);
        switch (position) {
            case 1:
                editor.putString("LANG", "ar");
                setLangInPlace("ar", null);
                break;
            case 2:
                editor.putString("LANG", "fr");
                setLangInPlace("fr", null);
                break;
            case 3:
                editor.putString("LANG", "tr");
                setLangInPlace("tr", null);
                break;
            case 4:
                editor.putString("LANG", "es_MX");
                setLangInPlace("es", "MX");
                break;
            case 5:
                editor.putString("LANG", "pt_BR");
                setLangInPlace("pt", "BR");
                break;
            case 6:
                editor.putString("LANG", "th");
                setLangInPlace("th", null);
                break;
            case 7:
                editor.putString("LANG", "de");
                setLangInPlace("de", null);
                break;
            case 8:
                editor.putString("LANG", "zh");
                setLangInPlace("zh", null);
                break;
            case 9:
                editor.putString("LANG", "pt");
                setLangInPlace("pt", null);
                break;
            case 10:
                editor.putString("LANG", "es");
                setLangInPlace("es", null);
                break;
            case 11:
                editor.putString("LANG", "ru");
                setLangInPlace("ru", null);
                break;
            case 12:
                editor.putString("LANG", "ko");
                setLangInPlace("ko", null);
                break;
            case 13:
                editor.putString("LANG", "sv");
                setLangInPlace("sv", null);
                break;
            case 14:
                editor.putString("LANG", "it");
                setLangInPlace("it", null);
                break;
            case 15:
                editor.putString("LANG", "hu");
                setLangInPlace("hu", null);
                break;
            case 16:
                editor.putString("LANG", "pl");
                setLangInPlace("pl", null);
                break;
            case 17:
                editor.putString("LANG", "ja");
                setLangInPlace("ja", null);
                break;
            case 18:
                editor.putString("LANG", "el");
                setLangInPlace("el", null);
                break;
            case 19:
                editor.putString("LANG", "ka");
                setLangInPlace("ka", null);
                break;
            case 20:
                editor.putString("LANG", "da");
                setLangInPlace("da", null);
                break;
            case 21:
                editor.putString("LANG", "fi");
                setLangInPlace("fi", null);
                break;
            case 22:
                editor.putString("LANG", "nb");
                setLangInPlace("nb", null);
                break;
            case 23:
                editor.putString("LANG", "cs");
                setLangInPlace("cs", null);
                break;
            case 24:
                editor.putString("LANG", "ro");
                setLangInPlace("ro", null);
                break;
            case 25:
                editor.putString("LANG", "lt");
                setLangInPlace("lt", null);
                break;
            case 26:
                editor.putString("LANG", "sr");
                setLangInPlace("sr", null);
                break;
            case 27:
                editor.putString("LANG", "vi");
                setLangInPlace("vi", null);
                break;
            case 28:
                editor.putString("LANG", "sk");
                setLangInPlace("sk", null);
                break;
            case 29:
                editor.putString("LANG", "zh_TW");
                setLangInPlace("zh", "TW");
                break;
            case 30:
                editor.putString("LANG", "fa_IR");
                setLangInPlace("fa", "IR");
                break;
            case 31:
                editor.putString("LANG", "lv");
                setLangInPlace("lv", null);
                break;
            case 32:
                editor.putString("LANG", "uk");
                setLangInPlace("uk", null);
                break;
            default:
                editor.putString("LANG", "en");
                setLangInPlace("en", null);
                break;
        }
        // apply writes the preferences in the background; the new locale is already in effect
        // through setLangInPlace.
        editor.apply();
    }

    /**
     * Updates the resource configuration without recreating the activity, so only the seven module
     * labels are re-read by hand. Other text already on screen keeps its old language until the
     * layout is inflated again.
     */
    private void setLangInPlace(String lang, String country) {
        Configuration configuration = getResources().getConfiguration();
        if (country == null) {
            locale = new Locale(lang);
        } else {
            locale = new Locale(lang, country);
        }
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        TextView textView = findViewById(R.id.text_timelapse);
        textView.setText(R.string.time_lapse);
        textView = findViewById(R.id.text_kinematics);
        textView.setText(R.string.kinematics);
        textView = findViewById(R.id.text_motion_cam);
        textView.setText(R.string.motion_cam);
        textView = findViewById(R.id.text_microscope);
        textView.setText(R.string.microscope);
        textView = findViewById(R.id.text_universal_logger);
        textView.setText(R.string.unilog);
        textView = findViewById(R.id.text_pathfinder);
        textView.setText(R.string.pathfinder);
        textView = findViewById(R.id.text_graph_challenger);
        textView.setText(R.string.graph_challenge);
    }

    /**
     * File and asset work runs off the main thread. Any exception stops the rest of the copy and
     * is only printed.
     */
    private void copySampleMaterials() {
        new Thread(() -> {
            try {
                Log.d("labcam", "Copying sample materials");
                AssetManager assetManager = getAssets();
                String[] moduleDirs = assetManager.list("samples");
                if (moduleDirs == null) return;
                for (String moduleDir : moduleDirs) {
                    String moduleSamplePath = "samples/" + moduleDir;
                    String[] sampleFiles = assetManager.list(moduleSamplePath);
                    if (sampleFiles == null) continue;
                    for (String sampleFile : sampleFiles) {
                        // PUBLIC_MEDIA_DIR is joined with no separator, so it must end with one
                        // for module folders to land inside it.
                        FileIO.copyAssetToDir(moduleSamplePath + "/" + sampleFile, Globals.PUBLIC_MEDIA_DIR + moduleDir + "/samples/" + sampleFile, getApplicationContext());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }

    private void initLangSpinner(SharedPreferences sharedPreferences) {
        // The list is copied into an ArrayList because the list from Arrays.asList is fixed-size
        // and would not allow remove.
        List<String> langOptionList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.lang_select)));
        // Removing this entry moves every later item up one place. Spinner positions, including
        // the saved langPos, therefore refer to the shortened list.
        langOptionList.remove("Bosanski");
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner, langOptionList);
        langSpinner.setAdapter(spinnerArrayAdapter);
        // A saved position wins. Otherwise the spinner selects the item whose text matches the
        // default locale's display language, ignoring case: an English default locale matches
        // "English". If nothing matches, the spinner keeps its initial selection.
        int index = sharedPreferences.getInt("langPos", -1);
        if (index > -1) {
            langSpinner.setSelection(index);
        } else {
            index = -1;
            for (int i = 0; i < langSpinner.getCount(); i++){
                if (langSpinner.getItemAtPosition(i).toString().equalsIgnoreCase(Locale.getDefault().getDisplayLanguage())){
                    index = i;
                    break;
                }
            }
            if (index > -1) {
                langSpinner.setSelection(index);
            }
        }


    }
}
