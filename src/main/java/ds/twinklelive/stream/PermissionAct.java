/*
 * Shows the permission screen under the custom action bar; its button asks for the CAMERA
 * permission with request code 1, and the result callback then starts ConnectActivity. The
 * callback reads neither the request code nor the grant results, so a grant and a denial both lead
 * on the same way.
 */
package ds.twinklelive.stream;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.Objects;

/**
 * Asks for the camera, which the Live tab's preview needs. Whatever the answer, ConnectActivity
 * opens next.
 */
public class PermissionAct extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        // Set custom ActionBar
        Objects.requireNonNull(getSupportActionBar()).setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        TextView actionbar = getSupportActionBar().getCustomView().findViewById(R.id.action_title);
        actionbar.setText(getString(R.string.title_activity_permission));

        findViewById(R.id.permissionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is asynchronous: the answer comes through onRequestPermissionsResult
                // below, not as a return value, and 1 is the only request code this screen sends.
                ActivityCompat.requestPermissions(PermissionAct.this, new String[]{Manifest.permission.CAMERA}, 1);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The super call keeps the base activity's own result handling; the start that follows
        // runs whatever the answer was.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Go to the connecting page
        startActivity(new Intent(this, ConnectActivity.class));
    }
}
