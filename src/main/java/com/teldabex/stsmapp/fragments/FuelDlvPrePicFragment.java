/*
 * Runs the fuel delivery step where the user takes one or more "before" photos, keeps them on
 * screen and records them on the host activity's bean. A tap on the picture area or the button
 * opens the camera with request code 2. onActivityResult hands the photo path to
 * TimestampImageTask, whose listener adds an ImageObject to images and a matching PmImage to the
 * bean, and setImages then rebuilds the photo list and the dot indexer. Deleting a photo removes
 * the same position from the list adapter, the indexer and the bean's "before" images. Each time
 * the view is built it also fetches a location into LocationStaticClass, asking for permission or
 * location settings first.
 */
package com.teldabex.stsmapp.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.AddSiteFuelDeliveryActivity;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.ImagesListAdapter;
import com.teldabex.stsmapp.adapters.IndexerAdapter;
import com.teldabex.stsmapp.objects.ImageObject;
import com.teldabex.stsmapp.objects.PmImage;
import com.teldabex.stsmapp.tasks.CheckLM_GpsTask;
import com.teldabex.stsmapp.tasks.TimestampImageTask;
import com.teldabex.stsmapp.utilities.CameraUtility;
import com.teldabex.stsmapp.utilities.GpsUtilities;
import com.teldabex.stsmapp.utilities.LocationStaticClass;
import com.teldabex.stsmapp.views.Dialog;
import com.teldabex.stsmapp.views.ProgressDialog;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * A photo must exist before the user can continue to FuelDlvFormFragment.
 */
public class FuelDlvPrePicFragment extends Fragment {
    private CardView continueButton;
    private RelativeLayout takePictureRelative;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Photos shown in the horizontal list, kept in the same order as the bean's "before" images.
     * It is set to null in onDestroy, and the timestamp listener checks for that.
     */
    private List<ImageObject> images = new ArrayList<ImageObject>();
    private ImagesListAdapter imagesListAdapter;

    private RecyclerView indexer;
    private RecyclerView.LayoutManager indexerLayoutManager;
    private IndexerAdapter indexerAdapter;
    /**
     * One flag per photo for the dot indexer; true marks the selected dot.
     */
    private List<Boolean> indexerList = new ArrayList<Boolean>();

    /**
     * Only created in getLocation once fine location is granted; the 1111 result branch reads it.
     */
    private GpsUtilities gpsUtilities;
    private AddSiteFuelDeliveryActivity addSiteFuelDeliveryActivity;
    private ProgressDialog progressDialog = new ProgressDialog();
    private TextView titleTextView;


    private Button takePictureButton;

    private GoogleApiClient googleApiClient;

    public FuelDlvPrePicFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AddSiteFuelDeliveryActivity, or this cast throws at attach time;
        // every bean read in this fragment goes through this reference.
        addSiteFuelDeliveryActivity = (AddSiteFuelDeliveryActivity) context;
    }

    public static com.teldabex.stsmapp.fragments.FuelDlvPrePicFragment newInstance() {
        com.teldabex.stsmapp.fragments.FuelDlvPrePicFragment fragment = new com.teldabex.stsmapp.fragments.FuelDlvPrePicFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A photo asked for before the screen was recreated still comes back to this fragment.
        cameraUtility = CameraUtility.restore(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Pairs with CameraUtility.restore in onCreate, so the pending photo path survives if the
        // screen is recreated while the camera is open.
        super.onSaveInstanceState(outState);
        if (cameraUtility != null) {
            cameraUtility.saveState(outState);
        }
    }

    private void requestLocPermissions() {
        ArrayList<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        String[] array = new String[permissions.size()];
        for (int i = 0; i < permissions.size(); i++)
            array[i] = permissions.get(i);
        // Asks for both coarse and fine location with request code 2; because the activity is
        // passed, the grant result is delivered to the activity.
        ActivityCompat.requestPermissions(getActivity(), array, 2);
    }

    public void checkGpsOldLoc() {
        // Dismissed when the location task reports back, or in the 1111 branch of
        // onActivityResult.
        progressDialog.show(R.string.getting_location, getActivity());

        new CheckLM_GpsTask(getActivity(), new CheckLM_GpsTask.onConnectedListener() {
            @Override
            public void onConnected(Location loc, int count) {
                progressDialog.dismiss();
                try {
                    // The task can finish after the fragment is detached, when getContext would
                    // return null.
                    if (isAdded()) {
                        // Coordinates are stored as strings through empty-string concatenation, in
                        // static fields that outlive this fragment.
                        LocationStaticClass.setLat(loc.getLatitude() + "");
                        LocationStaticClass.setLng(loc.getLongitude() + "");
                        Toast.makeText(getContext(), LocationStaticClass.getLat() + loc.getLatitude(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }).execute();

    }


    private void getLocation() {
        // Only the fine permission is checked, although requestLocPermissions asks for both.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocPermissions();
        } else {
            // The location task starts before the enabled check, so it runs even when the settings
            // dialog is shown; returning from settings starts it again.
            checkGpsOldLoc();
            gpsUtilities = new GpsUtilities(getActivity().getApplicationContext());
            if (!gpsUtilities.isLocationEnabled()) {
                Dialog.showOneButtonDialog("Location is not enabled", "Please enable location settings before proceeding",
                        "OK", getActivity(), new Dialog.onOneButtonDialogClickListener() {
                            @Override
                            public void onButtonClicked() {
                                // Request code 1111 is handled in onActivityResult.
                                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1111);
                            }
                        });
            }
        }
    }

    private CameraUtility cameraUtility;
    // Called once the captured photo has been timestamped
    TimestampImageTask.OnTaskCompleted listener = new TimestampImageTask.OnTaskCompleted() {
        @Override
        public void onTaskCompleted(Bitmap bitmap) {
            // A task that finishes after onDestroy finds images null and does nothing.
            if (images == null) return;
            if (bitmap != null) {
                // The list entry and the PmImage below share the same photo path, which keeps the
                // screen list and the bean aligned by position.
                images.add(new ImageObject(bitmap, cameraUtility.getCurrentPhotoPath()));
                PmImage image = new PmImage(addSiteFuelDeliveryActivity.getBean().getId(),
                        cameraUtility.getCurrentPhotoPath(), true);
                image.setExtension(cameraUtility.getFileExtension());
                image.setName(cameraUtility.getFileName());
                addSiteFuelDeliveryActivity.getBean().addImage(image);
                if (images.size() != 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    takePictureRelative.setClickable(false);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    takePictureRelative.setClickable(true);
                }
                // Called after the add, so indexerList is one entry shorter than images, as
                // setImages expects.
                setImages();
                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
                // A null bitmap means no image was produced; nothing is added to the list or the
                // bean.
                Toast.makeText(getActivity().getApplicationContext(), R.string.unsaved_image, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Camera code here
            cameraUtility = new CameraUtility(FuelDlvPrePicFragment.this);
            // Request code 2 matches the photo branch in onActivityResult; "before" is the same
            // text the reload loop matches in names and the delete path passes to removeOfKind.
            cameraUtility.openCameraFromFragment(2, "before", false,
                    false, false, addSiteFuelDeliveryActivity.getBean().getSiteId().toString(), "");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Initializing the view from xml file as variable
        View v = inflater.inflate(R.layout.fragment_take_picture, container, false);
        //Setting the app tool bar
        AddSiteFuelDeliveryActivity.staticTitle.setText(getString(R.string.image_capture).toUpperCase());
        // Initializing the site name text view
        titleTextView = (TextView) v.findViewById(R.id.title_text);
        // Setting the site name on the text view
        titleTextView.setText(addSiteFuelDeliveryActivity.getBean().getSiteName());
        try {
            // Takes the text before the first hyphen, so "12-North" gives "12" and a name without
            // a hyphen is used whole; an exception such as a null name is only printed, and the
            // site id is not set.
            LocationStaticClass.setSiteId(addSiteFuelDeliveryActivity.getBean().getSiteName().split("-")[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }



        // Initializing submit button as a variable
        continueButton = (CardView) v.findViewById(R.id.continue_button);

        // Initializing the relative layout. Mostly the background.
        takePictureRelative = (RelativeLayout) v.findViewById(R.id.images_background);
        // The tool bar shows image capture
        AddSiteFuelDeliveryActivity.staticTitle.setText(R.string.image_capture);

        // Take picture button
        takePictureButton = (Button) v.findViewById(R.id.take_pic_button);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one photo is required before the form can be opened.
                if (images.size() != 0) {
                    FuelDlvFormFragment fuelDlvFormFragment = FuelDlvFormFragment.newInstance();
                    // Adding to the back stack keeps this fragment instance, so on return images
                    // is still filled and onCreateView skips reloading from the bean.
                    AddSiteFuelDeliveryActivity.fragmentManager.beginTransaction().replace(R.id.activity_add_site_fuel_delivery_frame, fuelDlvFormFragment).addToBackStack("tag").commit();
                } else {
                    Dialog.showOneButtonDialog(R.string.note, R.string.one_before_pic, R.string.ok, getActivity(), new Dialog.onOneButtonDialogClickListener() {
                        @Override
                        public void onButtonClicked() {

                        }
                    });
                }
            }
        });

        takePictureButton.setOnClickListener(onClickListener);
        takePictureRelative.setOnClickListener(onClickListener);

        ImagesListAdapter.MyClickListener myClickListener = new ImagesListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                //Remove the item clicked
                imagesListAdapter.deleteImageByPosition(position, getActivity().getApplicationContext());
                //Remove the selected dot from the indexer
                indexerAdapter.deleteItemByPosition(position);
                // If the images array is not empty the RecyclerViews need to visible
                if (images.size() != 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // While photos exist, the background stops opening the camera and only
                    // takePictureButton does.
                    takePictureRelative.setClickable(false);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    takePictureRelative.setClickable(true);
                }
                // images holds only the bean's "before" images, in the bean's order.
                PmImage.removeOfKind(addSiteFuelDeliveryActivity.getBean().getImages(), "before", position);
            }
        };

        imagesListAdapter = new ImagesListAdapter(images);
        imagesListAdapter.setOnItemClickListener(myClickListener);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        mRecyclerView = (RecyclerView) v.findViewById(R.id.images_recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //This gives the user the ability to scroll through the recycler view, and see the selected item on the indexer
                if (images.size() != 0) {
                    // Takes the adapter position of the item under the top-left padding corner,
                    // that is, the photo at the start of the list, and selects its dot.
                    int smoothPosition = recyclerView.getLayoutManager().getPosition(
                            recyclerView.findChildViewUnder(
                                    recyclerView.getPaddingLeft(), recyclerView.getPaddingTop()));
                    indexerAdapter.selectItem(smoothPosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                super.onScrolled(recyclerView, i, i2);
            }
        });


        indexerAdapter = new IndexerAdapter(indexerList);
        indexerLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        indexer = (RecyclerView) v.findViewById(R.id.indexer);
        indexer.setLayoutManager(indexerLayoutManager);
        indexer.setAdapter(indexerAdapter);

        // Reload from the bean only when this instance holds no photos, such as on first creation.
        if (images.size() == 0) {
            if (addSiteFuelDeliveryActivity.getBean().getImages() != null && addSiteFuelDeliveryActivity.getBean().getImages().size() > 0) {
                for (PmImage pmImage : addSiteFuelDeliveryActivity.getBean().getImages()) {
                    // "Before" photos are recognised by that text in their name.
                    if (pmImage.getName().contains("before"))
                        images.add(new ImageObject(getScaledBitmap(pmImage.getURI()), pmImage.getURI()));
                }
                if (images.size() != 0)
                    setImages();
            }
        }
        // Without photos the list gets no adapter here; setImages attaches one after the first
        // capture.
        if (images.size() != 0) {
            mRecyclerView.setAdapter(imagesListAdapter);
            mRecyclerView.setVisibility(View.VISIBLE);
            takePictureRelative.setClickable(false);
        }

        // Runs on every view creation, so coming back from the form fetches the location again.
        getLocation();
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111) {
            progressDialog.dismiss();
            // Re-checks GPS after the user returns from location settings and restarts the
            // location task only if it is on.
            if (gpsUtilities.checkingGPS()) {
                if (isAdded()) {
                    checkGpsOldLoc();
                }
            } else {
                Toast.makeText(getActivity().getApplicationContext(), R.string.gps_error, Toast.LENGTH_LONG).show();
            }
        }
// If the resultCode is ok, and the request code is 2, this is the code for image capture
        else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            // Cannot be cancelled, so the user waits until the listener dismisses it.
            progressDialog.showUncancelled(R.string.saving, getActivity());
            // The path comes from the CameraUtility created by the tap or restored in onCreate.
            new TimestampImageTask(listener, cameraUtility.getCurrentPhotoPath()).execute();
        }
    }

    private void setImages() {
        // Expects indexerList to hold one entry fewer than images. With 3 photos and 2 flags, both
        // are reset to false and a true is appended, giving [false, false, true]. On a reload of 3
        // photos with no flags, a list of 2 false flags is built first. Must be called only when
        // images is not empty.
        if (indexerList.size() != images.size() - 1) {
            indexerList = new ArrayList<Boolean>();
            for (int i = 0; i < images.size() - 1; i++) {
                indexerList.add(false);
            }
        } else {
            for (int i = 0; i < indexerList.size(); i++) {
                indexerList.set(i, false);
            }
        }
        indexerList.add(true);
        // New adapters are created around the current lists instead of notifying the old ones, so
        // the indexer picks up a list that may have been replaced above.
        indexerAdapter = new IndexerAdapter(indexerList);
        indexer.setAdapter(indexerAdapter);
        indexerAdapter.notifyDataSetChanged();
        imagesListAdapter = new ImagesListAdapter(images);
        mRecyclerView.setAdapter(imagesListAdapter);
        imagesListAdapter.notifyDataSetChanged();
        // Shows the newest photo, whose dot is the one marked true.
        mRecyclerView.scrollToPosition(images.size() - 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Signals the timestamp listener to ignore results that arrive after destruction.
        images = null;
    }

    public Bitmap getScaledBitmap(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // BitmapFactory treats a sample size below 1 as 1, so this first pass decodes at full
        // size.
        bounds.inSampleSize = 0;
        bounds.inJustDecodeBounds = false;

        // This decode only serves to fill outWidth and outHeight; the bitmap itself is recycled at
        // once.
        Bitmap mutableBitMap = BitmapFactory.decodeFile(path, bounds);
        if (mutableBitMap != null) {
            mutableBitMap.recycle();
        }

        int measuredWidth = bounds.outWidth;
        int measuredHeight = bounds.outHeight;
        int sampleSize = 1;

        // Halve the sample size until either side would drop below 200 pixels
        while (true) {
            // For 1600x1200: 800x600 passes (sample 2), 400x300 passes (sample 4), then 150 is
            // below 200 and the loop stops with 4. With either side under 400 it stops at once and
            // the sample stays 1.
            if ((measuredWidth / 2) < 200 || (measuredHeight / 2) < 200) {
                break;
            }
            measuredWidth = measuredWidth / 2;
            measuredHeight = measuredHeight / 2;
            sampleSize = sampleSize * 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decodes at 1/sampleSize on each side, about 400x300 in the example above.
        opts.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, opts);
    }

}
