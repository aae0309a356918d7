/*
 * Entry screen that prepares local storage and routes the user. onCreate requests external-storage
 * write permission, creates the SQLite tables and adds later columns, makes the app folders on
 * external storage, and wires the continue and off buttons. It then loads the saved partner key
 * into CartState. With no key it calls openStartScreen at once; with a key it logs in and starts
 * product, category, gallery and subcategory syncing through DataSyncer. openStartScreen sends
 * unregistered users to RegisterUser, registered users without a partner key to SelectPartner, and
 * all others to HomeNavigation.
 */
package org.valdafen.mandifresh;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.cart.CartState;
import app.database.RegistrationStore;
import app.database.TableCreator;
import app.soap.DataSyncer;

import java.io.File;

import org.valdafen.mandifresh.Registration.RegisterUser;
import org.valdafen.mandifresh.Registration.SelectPartner;

public class MainActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
	    requestStoragePermissions();
        TableCreator tableCreator = new TableCreator(this);
        SQLiteDatabase conn = tableCreator.getWritableDatabase();
        // Any exception from createTables is swallowed, so startup continues whatever state the
        // database is in.
        try {
            tableCreator.createTables(conn);
        } catch (Exception ignored) {
        }
        try {
            SQLiteDatabase connDb = tableCreator.getWritableDatabase();
            // Each ALTER has its own try because SQLite rejects a duplicate column. On a database
            // that already has every column, all of them fail and are skipped. On an older
            // database, only the missing columns are added.
            try {
                connDb.execSQL("ALTER TABLE DeliveryInfo ADD COLUMN AllotedTo VARCHAR");
            } catch (Exception ignored) {
            }
            connDb = tableCreator.getWritableDatabase();
            try {
                connDb.execSQL("ALTER TABLE DeliveryInfo ADD COLUMN DeliverTo Integer");
            } catch (Exception ignored) {
            }
            connDb = tableCreator.getWritableDatabase();
            try {
                connDb.execSQL("ALTER TABLE Addresses ADD COLUMN UserName VARCHAR");
            } catch (Exception ignored) {
            }
            connDb = tableCreator.getWritableDatabase();
            try {
                connDb.execSQL("ALTER TABLE ProductInfo ADD COLUMN IsGrocery Boolean");
            } catch (Exception ignored) {
            }
            connDb = tableCreator.getWritableDatabase();
            // This ALTER relies on the outer catch. It must stay the last statement in the block,
            // because any statement added after it would be skipped whenever it fails.
            connDb.execSQL("ALTER TABLE Registration ADD COLUMN PartnerKey VARCHAR");
        } catch (Exception ignored) {

        }

        try {
            // Permission requests are answered asynchronously, so the folders below can be created
            // before the user has responded.
            requestStoragePermissions();
            File sdcard = Environment.getExternalStorageDirectory();
            // The tree is built as the app root, then User, then Gallery and Data under User.
            // mkdirs also creates missing parents, so each step succeeds on its own.
            File dir = new File(sdcard, "/MyFresh");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            dir = new File(sdcard, "/MyFresh/User");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            dir = new File(sdcard, "/MyFresh/User/Gallery");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            dir = new File(sdcard, "/MyFresh/User/Data");
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception ex) {
            // A storage failure only shows a toast; the button wiring and routing below still run.
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

        findViewById(R.id.buttoncontinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStartScreen();
            }
        });
        findViewById(R.id.button_off).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeApp();
            }
        });
        RegistrationStore registration = new RegistrationStore(this);
        registration.loadPartnerKey();
        // A null key is treated as empty so the equals call below cannot throw.
        if(CartState.partnerKey == null) {CartState.partnerKey = "";}
        if (CartState.partnerKey.equals("")) {
            // This runs without a tap on continue, so a user with no partner key is sent onward
            // straight from launch.
            openStartScreen();
        }
        else {
            DataSyncer dataSyncer= new DataSyncer(this);
            // The calls are issued in this order: login, then the four syncs, then image cleanup.
            // The user stays on this screen until continue or off is tapped.
            dataSyncer.loginUser();
            dataSyncer.syncProducts();
            dataSyncer.syncCategories();
            dataSyncer.syncGalleries();
            dataSyncer.syncSubCategories();
            dataSyncer.cleanupImages();
        }
    }

    /**
     * If the system reports that a rationale should be shown, only a hint toast appears; otherwise
     * the permission is requested with code 10. The current grant is then checked separately and
     * requested again with code 2 if missing, so a first run issues two requests.
     */
    public final void requestStoragePermissions() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "Please allow in App Settings for additional functionality.", Toast.LENGTH_SHORT).show();
        }
        else{
            final String[] PERMISSIONS_STORAGE={
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            int permsRequestCode=10;
            // This throws IllegalArgumentException if the code uses more than the lower 16 bits.
            // Both 10 and 2 pass.
            validateRequestPermissionsRequestCode(permsRequestCode);
            requestPermissions(PERMISSIONS_STORAGE,permsRequestCode);
        }
        // Checking with this app's own process and user ids gives the app's current grant state.
        int permissionRead=checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, android.os.Process.myPid(), android.os.Process.myUid());
        if (permissionRead != PackageManager.PERMISSION_GRANTED) {
            final String[] PERMISSIONS_STORAGE={
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            int permsRequestCode=2;
            validateRequestPermissionsRequestCode(permsRequestCode);
            requestPermissions(PERMISSIONS_STORAGE,permsRequestCode);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back always closes the whole app instead of returning to an earlier screen.
                closeApp();
                return true;
            default:
        }
        return super.onKeyDown(keyCode, event);
    }
    //Close the application
    public final void closeApp() {
        Toast.makeText(this,"Closing App.\nThank You for using our Services.",Toast.LENGTH_SHORT).show();
        // The task is removed and the home screen is brought forward before System.exit ends the
        // process, so no earlier activity reappears.
        finishAndRemoveTask();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        System.exit(0);
    }
    
    /**
     * Also called from the continue button, so it checks the partner key again itself. An
     * exception, for example from hasRegistration, is shown as a toast and no screen opens.
     */
    public final void openStartScreen() {
        RegistrationStore registration = new RegistrationStore(this);
        try {
            if (registration.hasRegistration()){
        	     if(CartState.partnerKey == null) {CartState.partnerKey = "";}
        		 if (CartState.partnerKey.length()==0) {
                     Intent intent = new Intent(MainActivity.this, SelectPartner.class);
                     startActivity(intent);
        		 } else {
                     Intent intent = new Intent(MainActivity.this, HomeNavigation.class);
                     startActivity(intent);
        		 }
            } else{
                Intent intent = new Intent(MainActivity.this, RegisterUser.class);
         	    startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
