/*
 * Collects the "after" photos for a site fuel delivery and then submits the delivery held by the
 * host activity. Photos come from the camera on request code 3, are timestamped in the background,
 * and are added both to the local preview list and to the bean's PmImage list; tapping a preview
 * removes it from both. The indexer row of dots mirrors the preview list, with the last entry
 * marked, and is rebuilt by setImages after each change. Continue saves the bean through
 * SaveSiteFuelDeliveryTask and, on success, queues the images for upload and opens the vehicles
 * fuel screen.
 */
package com.teldabex.stsmapp.fragments;

import android.app.Activity;
import android.content.Context;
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

import com.teldabex.stsmapp.AddSiteFuelDeliveryActivity;
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.ServerDataProvider.UploadService;
import com.teldabex.stsmapp.VehiclesFuelActivity;
import com.teldabex.stsmapp.adapters.ImagesListAdapter;
import com.teldabex.stsmapp.adapters.IndexerAdapter;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.DateBean;
import com.teldabex.stsmapp.objects.ImageObject;
import com.teldabex.stsmapp.objects.PmImage;
import com.teldabex.stsmapp.tasks.SaveSiteFuelDeliveryTask;
import com.teldabex.stsmapp.tasks.TimestampImageTask;
import com.teldabex.stsmapp.utilities.CameraUtility;
import com.teldabex.stsmapp.utilities.DateTimeUtilities;
import com.teldabex.stsmapp.views.Dialog;
import com.teldabex.stsmapp.views.ProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FuelDlvPostPicFragment extends Fragment{

    /**
     * Created fresh on each camera request and restored from saved state, so the photo path it
     * holds survives recreation until onActivityResult reads it.
     */
    private CameraUtility cameraUtility;

    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private ImagesListAdapter imagesListAdapter;
    /**
     * Preview entries shown by the image recycler; set to null in onDestroy so a late timestamp
     * result can tell the fragment is gone.
     */
    private List<ImageObject> images = new ArrayList<>();
    /**
     * One flag per preview image; setImages keeps exactly one true entry, the last.
     */
    private List<Boolean> indexerList = new ArrayList<Boolean>();
    private IndexerAdapter indexerAdapter;
    private RecyclerView.LayoutManager indexerLayoutManager;
    private RecyclerView indexer;
    private Button takePicButton;
    private RelativeLayout takePictureRelative;
    private TextView titleTextView;
    private CardView continueButton;

    private AddSiteFuelDeliveryActivity addSiteFuelDeliveryActivity;

    private ProgressDialog progressDialog = new ProgressDialog();

    public FuelDlvPostPicFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is empty; nothing is read back from it.
     */
    public static FuelDlvPostPicFragment newInstance() {
        FuelDlvPostPicFragment fragment = new FuelDlvPostPicFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be AddSiteFuelDeliveryActivity or this cast throws; every later step reads
        // and edits the delivery bean through this reference.
        addSiteFuelDeliveryActivity = (AddSiteFuelDeliveryActivity) context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A photo asked for before the screen was recreated still comes back to this fragment.
        cameraUtility = CameraUtility.restore(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writing the camera state here lets CameraUtility.restore in onCreate recover the pending
        // photo path.
        super.onSaveInstanceState(outState);
        if (cameraUtility != null) {
            cameraUtility.saveState(outState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_take_picture, container, false);

        // The title lives in a static view on the host activity, so it is overwritten each time
        // this view is built.
        AddSiteFuelDeliveryActivity.staticTitle.setText(getString(R.string.image_capture).toUpperCase());


        takePictureRelative = (RelativeLayout)view.findViewById(R.id.images_background);

        titleTextView = (TextView)view.findViewById(R.id.title_text);
        continueButton = (CardView)view.findViewById(R.id.continue_button);
        takePicButton = (Button) view.findViewById(R.id.take_pic_button);
        // The bean is null-checked only here; the listeners and the image loading below call
        // getBean() without a check.
        if(addSiteFuelDeliveryActivity.getBean() != null){
            titleTextView.setText(addSiteFuelDeliveryActivity.getBean().getSiteName());
        }

        takePicButton.setText(R.string.take_after_pictures);

        continueButton.setOnClickListener(continueClickListener);
        takePicButton.setOnClickListener(onClickListener);
        takePictureRelative.setOnClickListener(onClickListener);


        final ImagesListAdapter.MyClickListener mOnItemClickListener = new ImagesListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The path is read before the delete because the delete removes the entry at this
                // position.
                String imagePath = imagesListAdapter.getItemList().get(position).getPath();
                imagesListAdapter.deleteImageByPosition(position,getActivity().getApplicationContext());

                indexerAdapter.deleteItemByPosition(position);
                // With no previews left, the background becomes tappable again and acts as a
                // second way to open the camera.
                if (images.size() != 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    takePictureRelative.setClickable(false);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    takePictureRelative.setClickable(true);
                }
                // Only the first bean image whose URI matches the deleted path, ignoring case, is
                // removed, so duplicate paths drop one at a time.
                for(int i = 0; i < addSiteFuelDeliveryActivity.getBean().getImages().size() ; i++){
                    if(addSiteFuelDeliveryActivity.getBean().getImages().get(i).getURI().equalsIgnoreCase(imagePath)){
                        addSiteFuelDeliveryActivity.getBean().getImages().remove(i);
                        break;
                    }
                }
            }


        };

        imagesListAdapter = new ImagesListAdapter(images);
        imagesListAdapter.setOnItemClickListener(mOnItemClickListener);
        mLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.images_recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // This guard keeps selection off an empty list. The child under the recycler's own
                // centre gives the position to highlight in the indexer.
                if(images.size() != 0) {
                    // The point is half the recycler's width and half its height, measured in its
                    // own coordinates.
                    View centerView =  recyclerView.findChildViewUnder(recyclerView.getWidth() / 2f, recyclerView.getHeight() / 2f);

                    RecyclerView.LayoutManager l = recyclerView.getLayoutManager();

                    int pos = l.getPosition(centerView);
                    indexerAdapter.selectItem(pos);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });


        // The scroll listener reads this field when it runs, so it always uses whichever indexer
        // adapter setImages installed last.
        indexerAdapter = new IndexerAdapter(indexerList);
        indexerLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        indexer = (RecyclerView)view.findViewById(R.id.indexer);
        indexer.setLayoutManager(indexerLayoutManager);
        indexer.setAdapter(indexerAdapter);

        // Previews are rebuilt from the bean only while the local list is empty. This happens when
        // a new fragment instance builds its view; a view rebuilt on the same instance keeps its
        // list. Only bean images whose name contains "after" are loaded, which keeps other photos
        // in the same list out of this screen.
        if(images.size() == 0 && addSiteFuelDeliveryActivity.getBean().getImages() != null && addSiteFuelDeliveryActivity.getBean().getImages().size() > 0){
            for(PmImage image :addSiteFuelDeliveryActivity.getBean().getImages()){
                if(image.getName().contains("after")) {
                    images.add(new ImageObject(getScaledBitmap(image.getURI()), image.getURI()));
                }
            }
            setImages();
        }

        // Without images the recycler gets no adapter here; setImages attaches one once the first
        // photo arrives.
        if (images.size() != 0) {
            mRecyclerView.setAdapter(imagesListAdapter);
            mRecyclerView.setVisibility(View.VISIBLE);
            takePictureRelative.setClickable(false);
        }


        return view;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The request code 3 passed next is the one onActivityResult checks, so the two must
            // stay equal.
            cameraUtility = new CameraUtility(FuelDlvPostPicFragment.this);
            cameraUtility.openCameraFromFragment(3, "after", false,false,false,addSiteFuelDeliveryActivity.getBean().getSiteId().toString(),"");
        }
    };

    private View.OnClickListener continueClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Submission is refused while the device clock is not set automatically, so the out
            // time comes from that clock.
            if (!DateTimeUtilities.isTimeAutomatic(getContext())) {
                DateTimeUtilities.alertTurnOnTimeAutomatic(getActivity());
                return;
            }

            // An out time already set is kept, so pressing Continue again does not move it.
            if (addSiteFuelDeliveryActivity.getBean().getOutTime() == null)
                addSiteFuelDeliveryActivity.getBean().setOutTime(new DateBean(DateTimeUtilities.getInstance().getNow()));
            // At least one after photo is required; the dialog's button only closes it.
            if (images.size() == 0) {
                Dialog.showOneButtonDialog(R.string.note, R.string.one_after_pic, R.string.ok, getActivity(), new Dialog.onOneButtonDialogClickListener() {
                    @Override
                    public void onButtonClicked() {


                    }
                });

            } else {
                // Continue stays disabled until the save callback runs, which blocks a second
                // submission of the same bean.
                continueButton.setClickable(false);
                SaveSiteFuelDeliveryTask.OnTaskCompleted onTaskCompleted = new SaveSiteFuelDeliveryTask.OnTaskCompleted() {
                    @Override
                    public void onTaskCompleted(Boolean success,Integer id, String message) {
                        if (success) {
                            // Setting the last-update time to zero marks the vehicles data as out
                            // of date for the screen opened next.
                            AppPreferences.getInstance(getContext()).setVehiclesLastUpdate(0L);
                            Intent i = new Intent(getContext(), VehiclesFuelActivity.class);
                            // CLEAR_TOP with SINGLE_TOP brings back an existing
                            // VehiclesFuelActivity and closes the activities above it, instead of
                            // stacking a new copy.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            ArrayList<PmImage> images = addSiteFuelDeliveryActivity.getImages();
                            // Each image is tagged with the id returned by the save, so the upload
                            // can attach it to the saved delivery.
                            for (PmImage image: images) {
                                image.setId(id);
                            }
                            if(DataModel.getInstance().getFuelNotSyncedImages() == null)
                                DataModel.getInstance().setFuelNotSyncedImages(new HashMap<>());
                            // Pending images are stored under the id as a string and written to a
                            // file before the service starts, so the list is still on disk if the
                            // upload does not finish.
                            DataModel.getInstance().getFuelNotSyncedImages().put(id+"",images);
                            DataModel.getInstance().saveFuelNotSycnedImagesToFile(getActivity().getApplicationContext());
                            // save the not yet synced images, start the upload service and then open the activity


                            Intent service = new Intent(getActivity(), UploadService.class);
                            service.putExtra("idBaseEntity", id);
                            service.putExtra("isFuelDelv", true);
                            service.putParcelableArrayListExtra("images", images);
                            getActivity().startService(service);


                            startActivity(i);

                            Toast.makeText(getContext(), "Submission was successful", Toast.LENGTH_LONG).show();
                        } else {
                            // show the error
                            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                        }
                        // The host activity finishes only after a successful save.
                        if (success) getActivity().finish();
                        progressDialog.dismiss();
                        continueButton.setClickable(true);

                    }
                };
                if (addSiteFuelDeliveryActivity.getBean().getOutTime() == null)
                    addSiteFuelDeliveryActivity.getBean().setOutTime(new DateBean(DateTimeUtilities.getInstance().getNow()));

                // The vehicle name, creator and fuel filler are copied into the bean just before
                // the save; the creator and the filler are both the current user id.
                addSiteFuelDeliveryActivity.getBean().setVehicleName(addSiteFuelDeliveryActivity.getVehicleName());

                addSiteFuelDeliveryActivity.getBean().setCreatedById(AppPreferences.getInstance(getActivity().getApplicationContext()).getUserId());
                addSiteFuelDeliveryActivity.getBean().setFuelFiller(AppPreferences.getInstance(getActivity().getApplicationContext()).getUserId());
                SaveSiteFuelDeliveryTask task = new SaveSiteFuelDeliveryTask(onTaskCompleted, getContext(), addSiteFuelDeliveryActivity.getBean());
                task.execute();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or another request code does nothing, so no empty entry is added.
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            progressDialog.showUncancelled(R.string.saving,getActivity());
            // The path is read from the CameraUtility that started the capture, or from the
            // restored one if the screen was recreated meanwhile.
            TimestampImageTask timestampImageTask = new TimestampImageTask(listener, cameraUtility.getCurrentPhotoPath());
            timestampImageTask.execute();
        }
    }

    TimestampImageTask.OnTaskCompleted listener = new TimestampImageTask.OnTaskCompleted() {

        @Override
        public void onTaskCompleted(Bitmap bitmap) {
            // The timestamp task can finish after onDestroy; this return drops its result rather
            // than touching a dead view.
            if (images == null) return;
            if (bitmap != null) {
                // The same photo path goes into the preview list and into the new PmImage, which
                // is what lets a later tap-to-delete find the bean entry by URI.
                images.add(new ImageObject(bitmap, cameraUtility.getCurrentPhotoPath()));

                PmImage pmImage = new PmImage(addSiteFuelDeliveryActivity.getBean().getId(), cameraUtility.getCurrentPhotoPath(), false);
                pmImage.setExtension(cameraUtility.getFileExtension());
                pmImage.setName(cameraUtility.getFileName());
                addSiteFuelDeliveryActivity.getBean().addImage(pmImage);
                if (images.size() != 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    takePictureRelative.setClickable(false);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    takePictureRelative.setClickable(true);
                }
                setImages();
                progressDialog.dismiss();
            } else {
                // The progress dialog is dismissed on both branches, so a failed timestamp does
                // not leave the saving dialog up.
                progressDialog.dismiss();
                Toast.makeText(getActivity().getApplicationContext(), R.string.unsaved_image, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void setImages() {


        // The flags are rebuilt unless exactly one image was added since the last call. For
        // example, going from two to three images finds two flags, which are reset to
        // [false,false]; the true appended below gives [false,false,true]. After a delete or the
        // first load, a fresh list of images.size()-1 false values is built instead.
        if(indexerList.size() != images.size() -1) {
            indexerList = new ArrayList<>();

            for(int i = 0 ; i < images.size() - 1 ; i++)
                indexerList.add(false);
        }else{
            for(int i = 0 ;i < indexerList.size() ; i++)
                indexerList.set(i,false);
        }

        indexerList.add(true);
        // A new adapter is built over the current list because indexerList may have just been
        // replaced by a new object.
        indexerAdapter = new IndexerAdapter(indexerList);
        indexer.setAdapter(indexerAdapter);
        indexerAdapter.notifyDataSetChanged();

        imagesListAdapter = new ImagesListAdapter(images);
        mRecyclerView.setAdapter(imagesListAdapter);
        imagesListAdapter.notifyDataSetChanged();

        // Scrolling to the newest image matches the indexer, whose true entry is the last one.
        mRecyclerView.scrollToPosition(images.size()-1);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        images = null;
    }

    /**
     * Returns a reduced copy of the file so many previews can be held in memory at once.
     */
    public Bitmap getScaledBitmap(String url) {

        int sampleSize = 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        o.inJustDecodeBounds = false;
        // This decode fills outWidth and outHeight in o, which the loop uses; the decoded bitmap
        // itself is recycled at once.
        BitmapFactory.decodeFile(url, o).recycle();
        int s = 1;
        double width = o.outWidth, height = o.outHeight;
        // halve the sample size until one side would drop below 200 px
        do {
            if (width / 2 < 200 || height / 2 < 200)
                break;
            width /= 2;
            height /= 2;
            s *= 2;
        } while (true);

        options = new BitmapFactory.Options();
        // The second decode uses only the computed sample size; the options built at the top of
        // the method are replaced here.
        options.inSampleSize = s;

        return BitmapFactory.decodeFile(url, options);
    }
}
