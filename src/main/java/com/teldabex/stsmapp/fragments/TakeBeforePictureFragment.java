/*
 * Shows the "before" photos for one PM slot (index SOWListViewFragment.current, or
 * SOWListViewFragment.warehouse when isWarehouse is set), lets the user take more through
 * CameraUtility or delete them, and lets the user continue only once at least one exists.
 * onCreateView loads the Pm from DataModel and rebuilds the on-screen list from stored entries
 * whose names contain "before". It then wires a horizontal photo strip and a matching dot indexer.
 * A capture comes back through onActivityResult with request code 2 and is processed by
 * TimestampImageTask. Its callback appends the picture both to the screen list and to the Pm,
 * while deleting removes it from both and, outside warehouse mode, resets the component values.
 */
package com.teldabex.stsmapp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.BeforeImageActivity;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.ImagesListAdapter;
import com.teldabex.stsmapp.adapters.IndexerAdapter;
import com.teldabex.stsmapp.objects.CustomRowItemBean;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.ImageObject;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.objects.PmImage;
import com.teldabex.stsmapp.tasks.TimestampImageTask;
import com.teldabex.stsmapp.utilities.CameraUtility;
import com.teldabex.stsmapp.utilities.LocationStaticClass;
import com.teldabex.stsmapp.views.Dialog;
import com.teldabex.stsmapp.views.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class TakeBeforePictureFragment extends Fragment {
    private TextView titleTextView;
    /**
     * Screen-side copy of the before images; its size drives the strip's visibility, the continue
     * check and setImages, and imagesListAdapter is built over this same list.
     */
    private List<ImageObject> images = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView indexer;
    private RelativeLayout takePictureRelative;
    private RecyclerView.LayoutManager indexerLayoutManager;
    private CardView continueButton;
    private Button takePictureButton;
    private ImagesListAdapter imagesListAdapter;
    private IndexerAdapter indexerAdapter;
    /**
     * One flag per image, with true marking the highlighted dot; setImages rebuilds it so its
     * length follows images.
     */
    private List<Boolean> indexerList = new ArrayList<>();
    private ProgressDialog progressDialog = new ProgressDialog();
    /**
     * Kept between the camera launch and the task callback because the photo path, file name and
     * extension are read from this same instance after the result arrives.
     */
    private CameraUtility cameraUtility;
    /**
     * isPm and isCm both start true and are made opposite only by setCm; both are passed through
     * to the camera call.
     */
    private boolean isPm = true;
    private boolean isCm = true;
    private Pm pm;
    private boolean isWarehouse = false;
    private int position;
    private String componentTitle;
    private List<CustomRowItemBean> pmComponent;

    public TakeBeforePictureFragment() {
    }

    /**
     * These values live only in fields, not in the arguments bundle.
     */
    public TakeBeforePictureFragment(String componentTitle, List<CustomRowItemBean> pmComponent, boolean isWarehouse ) {
        this.componentTitle = componentTitle;
        this.pmComponent = pmComponent;
        this.isWarehouse = isWarehouse;
    }



    /**
     * Counts stored entries in the active slot whose name contains "before", so other kinds of
     * image in that slot don't count toward FormFragment.MAX_LIMIT; a missing image map or slot
     * counts as zero and never blocks capture.
     */
    private boolean isReachedMaxLimit() {
        int count = 0;
        if (pm.getImages() != null && pm.getImages().get(!isWarehouse ? SOWListViewFragment.current: SOWListViewFragment.warehouse) != null) {
            for (PmImage image : pm.getImages().get(!isWarehouse ? SOWListViewFragment.current: SOWListViewFragment.warehouse)) {
                if (image.getName().contains("before")) {
                    count++;
                }
            }
        }
        return count >= FormFragment.MAX_LIMIT;
    }

    /**
     * Builds a fresh fragment from this instance's title, component list and warehouse flag
     * through the constructor; the attached Bundle is empty.
     */
    public TakeBeforePictureFragment newInstance() {
        TakeBeforePictureFragment fragment = new TakeBeforePictureFragment(componentTitle,pmComponent, isWarehouse);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must run before anything reads pm; it also pushes the site coordinates and client id
        // into LocationStaticClass.
        setPm(DataModel.getInstance().getCurrentPm());

        final View view = inflater.inflate(R.layout.fragment_take_picture, container, false);

        titleTextView = (TextView) view.findViewById(R.id.title_text);
        titleTextView.setText(getPm().getSiteName());

        //Continue Button
        continueButton = (CardView) view.findViewById(R.id.continue_button);
        takePictureRelative = (RelativeLayout) view.findViewById(R.id.images_background);
        takePictureButton = (Button) view.findViewById(R.id.take_pic_button);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Non-warehouse flows open the component form on the activity's back stack, while
                // the warehouse flow just closes the activity.
                if (images.size() != 0) {
                    if (!isWarehouse) {
                        FormFragment formFragment = new FormFragment(componentTitle, pmComponent);
                        BeforeImageActivity.fragmentManager.beginTransaction()
                                .replace(R.id.activity_before_image_frame, formFragment).addToBackStack("tag")
                                .commit();
                    } else
                        getActivity().finish();
                } else
                    Dialog.showOneButtonDialog(R.string.note,
                            R.string.one_before_pic, R.string.ok, getActivity(),
                            new Dialog.onOneButtonDialogClickListener() {
                                @Override
                                public void onButtonClicked() {
                                }
                            });
            }
        });

        takePictureButton.setOnClickListener(onClickListener);
        takePictureRelative.setOnClickListener(onClickListener);
        // Both adapters drop the same position so the dots stay aligned with the photos;
        // visibility is then set from the new size, and the Pm entry is removed last.
        ImagesListAdapter.MyClickListener listener = new ImagesListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                imagesListAdapter.deleteImageByPosition(position, getActivity().getApplicationContext());
                indexerAdapter.deleteItemByPosition(position);

                if (images.size() != 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    takePictureRelative.setClickable(false);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    takePictureRelative.setClickable(true);
                }
                // Remove the stored image of this component and reset its values
                removeAfterImage(position);
            }
        };
        imagesListAdapter = new ImagesListAdapter(images);
        imagesListAdapter.setOnItemClickListener(listener);

        // Horizontal items
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.images_recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (images.size() != 0) {

                    // The child under the top-left corner is the photo leading the strip, so its
                    // adapter position becomes the highlighted dot when the scroll state changes.
                    View child = recyclerView.findChildViewUnder(0, 0);
                    if (child != null) {
                        int position = recyclerView.getLayoutManager().getPosition(child);
                        indexerAdapter.selectItem(position);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        indexerAdapter = new IndexerAdapter(indexerList);
        indexerLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        indexer = (RecyclerView) view.findViewById(R.id.indexer);
        indexer.setLayoutManager(indexerLayoutManager);
        indexer.setAdapter(indexerAdapter);

        // Reloads from the Pm only while the list is empty, so a view recreated while this
        // instance survives doesn't add the stored pictures a second time; each stored path is
        // decoded again at reduced size.
        if (images.size() == 0 && pm.getImages() != null && pm.getImages().size() > 0) {
            if (pm.getImages().get(!isWarehouse ? SOWListViewFragment.current: SOWListViewFragment.warehouse) != null) {
                for (PmImage image : pm.getImages().get(!isWarehouse ? SOWListViewFragment.current: SOWListViewFragment.warehouse))
                    if (image.getName().contains("before"))
                        images.add(new ImageObject(getScaledBitmap(image.getURI()), image.getURI()));
            }
            // Also runs when no before entries were found, in which case the indexer ends up
            // holding a single true entry.
            setImages();
        }
        // While pictures exist the background no longer takes taps, leaving the button as the way
        // to open the camera.
        if (images.size() != 0) {
            mRecyclerView.setAdapter(imagesListAdapter);
            mRecyclerView.setVisibility(View.VISIBLE);
            takePictureRelative.setClickable(false);
        }
        return view;
    }

    /**
     * Removes the before image at position from the current slot. For non-warehouse
     * flows it also resets each component by type (Boolean to false, String to empty, Dropdown to
     * "Not OK", Integer to "0") and stores the list back under componentTitle. Components of any
     * other type keep their value.
     */
    private void removeAfterImage(int position) {

        // position is forwarded unchanged to PmImage.removeOfKind with the kind "before", the same
        // index the adapters just removed.
        if (pm.getImages() != null && !pm.getImages().get(!isWarehouse ? SOWListViewFragment.current: SOWListViewFragment.warehouse).isEmpty()) {
            PmImage.removeOfKind(pm.getImages().get(!isWarehouse ? SOWListViewFragment.current: SOWListViewFragment.warehouse), "before", position);
        }

        if (!isWarehouse) {
            for (CustomRowItemBean component : pmComponent) {
                if (component.getType().equalsIgnoreCase("Boolean")) {
                    component.setValue(false);
                }
                if (component.getType().equalsIgnoreCase("String")) {
                    component.setValue("");
                }
                if (component.getType().equalsIgnoreCase("Dropdown")) {
                    component.setValue("Not OK");
                }
                if (component.getType().equalsIgnoreCase("Integer")) {
                    component.setValue("0");
                }
            }
            pm.getPmComponents().put(componentTitle, pmComponent);
        }
    }

    /**
     * Shared by the take-picture button and the empty background. A new CameraUtility is made per
     * tap; request code 2 is what onActivityResult checks for, and the last argument is the slot's
     * title or "warehouse".
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!isReachedMaxLimit()) {
                cameraUtility = new CameraUtility(TakeBeforePictureFragment.this);
                cameraUtility.openCameraFromFragment(2, "before", isPm, isCm, isWarehouse, pm.getId().toString(), !isWarehouse ? pm.getTitlesList().get(SOWListViewFragment.current) : "warehouse");
            } else
                Dialog.showOneButtonDialog("Limit Exceeds", "Maximum (" + FormFragment.MAX_LIMIT + ") images are allowed.", "OK", getActivity(), new Dialog.onOneButtonDialogClickListener() {
                    @Override
                    public void onButtonClicked() {
                    }
                });
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled captures are ignored; the non-cancellable saving
        // dialog stays up until the task's callback dismisses it on either outcome.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            progressDialog.showUncancelled(R.string.saving, getActivity());
            new TimestampImageTask(listener, cameraUtility.getCurrentPhotoPath()).execute();
        }
    }

    /**
     * On success the picture goes into the screen list and, as a PmImage carrying the capture's
     * path, file name and extension, into the Pm slot; that name is what isReachedMaxLimit and the
     * reload later match against "before". On a null bitmap nothing is stored and a toast reports
     * it.
     */
    TimestampImageTask.OnTaskCompleted listener = new TimestampImageTask.OnTaskCompleted() {
        @Override
        public void onTaskCompleted(android.graphics.Bitmap bitmap) {
            if (bitmap != null) {
                images.add(new ImageObject(bitmap, cameraUtility.getCurrentPhotoPath()));
                PmImage pmImage = new PmImage(pm.getId(), cameraUtility.getCurrentPhotoPath(), true);
                pmImage.setExtension(cameraUtility.getFileExtension());
                pmImage.setName(cameraUtility.getFileName());

                pm.addImage(pmImage, !isWarehouse ? SOWListViewFragment.current: SOWListViewFragment.warehouse);
                if (images.size() != 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    takePictureRelative.setClickable(false);

                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    takePictureRelative.setClickable(true);
                }
                // Rebuilds both adapters and scrolls to the newest picture, whose dot becomes the
                // highlighted one.
                setImages();
                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
                Toast.makeText(getActivity().getApplicationContext(), R.string.unsaved_image, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Leaves indexerList with one entry per image and only the last one true. With 3 images and 2
     * flags, the flags are reset to false and true is appended, giving [false, false, true]; with
     * 5 flags and 3 images a new list [false, false] is built first. Fresh adapters are then set
     * on both RecyclerViews, and the two adapter fields point at those new instances.
     */
    private void setImages() {
        if (indexerList.size() != images.size() - 1) {
            indexerList = new ArrayList<>();
            for (int i = 0; i < images.size() - 1; i++)
                indexerList.add(false);
        } else {
            for (int i = 0; i < indexerList.size(); i++)
                indexerList.set(i, false);
        }
        indexerList.add(true);
        indexerAdapter = new IndexerAdapter(indexerList);
        indexer.setAdapter(indexerAdapter);
        indexerAdapter.notifyDataSetChanged();
        imagesListAdapter = new ImagesListAdapter(images);
        mRecyclerView.setAdapter(imagesListAdapter);
        imagesListAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(images.size() - 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public Pm getPm() {
        return pm;
    }

    /**
     * Longitude is copied only when latitude is non-null; the site id is always set, from the
     * client ID turned into a string.
     */
    public void setPm(Pm pm) {
        this.pm = pm;
        if (pm.getLatitude() != null) {
            LocationStaticClass.setLat(pm.getLatitude());
            LocationStaticClass.setLng(pm.getLongitude());
        }
        LocationStaticClass.setSiteId(pm.getClientID() + "");
    }

    /**
     * The first decode reads the full image only to learn outWidth and outHeight, then frees it.
     * The loop halves both sides and doubles scale until a side drops below 200: 1600x1200 goes to
     * 800x600 (scale 2), then 400x300 (scale 4), then height 150 stops it, so the second decode
     * uses scale 4 and yields about 400x300. Any side under 400 leaves scale 1.
     */
    public Bitmap getScaledBitmap(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 0;
        options.inJustDecodeBounds = false;
        Bitmap initImage = BitmapFactory.decodeFile(imagePath, options);
        if (initImage != null)
            initImage.recycle();
        int width = options.outWidth;
        int height = options.outHeight;
        int scale = 1;
        while (true) {
            if ((width /= 2) < 200 || (height /= 2) < 200)
                break;
            scale *= 2;
        }

        options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    public boolean isCm() {
        return isCm;
    }

    /**
     * Keeps isPm the opposite of isCm.
     */
    public void setCm(boolean cm) {
        isPm = !cm;
        isCm = cm;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
