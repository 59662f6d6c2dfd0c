/*
 * Shows one of three lists of photo batches still waiting to upload (PM, fuel or CM), chosen by
 * the section number given to newInstance. onCreateView rebuilds the lists from DataModel's
 * not-synced image maps through updateLists, which turns each stored batch into one summary
 * PmImage with its id, a date from the first photo's name and a total count. Tapping a row looks
 * the full photo list up again by id, sends it to UploadService with a flag for fuel or CM, and
 * finishes the activity. The same happens offline, except that the activity finishes only after an
 * error dialog is dismissed.
 */
package com.teldabex.stsmapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.ServerDataProvider.UploadService;
import com.teldabex.stsmapp.adapters.NotSyncedImagesAdapter;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.PmImage;
import com.teldabex.stsmapp.utilities.CommUtils;
import com.teldabex.stsmapp.views.Dialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotSyncedImagesFragment extends Fragment {
    /**
     * Argument key; value 1 selects PM, 2 selects fuel, and any other number selects CM.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private NotSyncedImagesAdapter adapter;
    private RecyclerView mRecyclerView;
    /**
     * Each entry is a summary row, not a real photo: id holds the entity id, name a date,
     * extension the count text and type one of "PM", "Fuel" or "Cm".
     */
    List<PmImage> pmImageList = new ArrayList<>();
    List<PmImage> fuelImageList = new ArrayList<>();
    List<PmImage> cmImageList = new ArrayList<>();

    public NotSyncedImagesFragment() {
    }

    public static NotSyncedImagesFragment newInstance(int sectionNumber) {
        NotSyncedImagesFragment fragment = new NotSyncedImagesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_not_synced_images_pm, container, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.not_synced_images_recycler_view);
        // The lists are fields, so they are cleared before refilling to avoid duplicate rows when
        // the view is created again.
        cmImageList.clear();
        pmImageList.clear();
        fuelImageList.clear();
        updateLists();
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);

        TextView textView = rootView.findViewById(R.id.section_label);
        if (getArguments().getInt(ARG_SECTION_NUMBER) == 1) {
            textView.setText("Pending PM Images Tasks: " + pmImageList.size());
            adapter = new NotSyncedImagesAdapter(pmImageList);
            adapter.notifyDataSetChanged();
        } else if (getArguments().getInt(ARG_SECTION_NUMBER) == 2) {
            textView.setText("Pending Fuel Images Tasks: " + fuelImageList.size());
            adapter = new NotSyncedImagesAdapter(fuelImageList);
        } else {
            textView.setText("Pending CM Images Tasks: " + cmImageList.size());
            adapter = new NotSyncedImagesAdapter(cmImageList);
        }
        mRecyclerView.setAdapter(adapter);
        return rootView;
    }

    /**
     * Builds one summary per map entry. Keys must parse as integers, or Integer.valueOf throws
     * NumberFormatException. Each batch's first list must be non-empty, and its first photo name
     * must split into at least four dash-separated parts.
     */
    private void updateLists() {
            /* ********************** get PM images **********************************************/
        Map<String, Map<Integer, List<PmImage>>> pmImages = DataModel.getInstance().getPmNotSyncedImages();
        if (pmImages != null && !pmImages.values().isEmpty() && pmImages.size() > 0) {
            for (Map.Entry<String, Map<Integer, List<PmImage>>> entry : pmImages.entrySet()) {
                if (entry.getValue() != null) {
                    PmImage pmImage = new PmImage();
                    int count = 0;
                    if (entry != null && entry.getValue() != null) {
                        for (Integer key : entry.getValue().keySet()) {
                            // Id, details, date and type come from the first inner key only; later
                            // keys add just to the count.
                            if (count == 0) {
                                pmImage.setId(Integer.valueOf(entry.getKey()));
                                pmImage.setExtraDetais(entry.getValue().get(key).get(0).getExtraDetais());
                                pmImage.setName(getDate(entry.getValue().get(key)));
                                pmImage.setType("PM");
                            }
                            // Sums every inner list, e.g. inner lists of 3 and 2 photos give
                            // "Total Captured Images (5)".
                            count += entry.getValue().get(key).size();
                        }
                    }
                    pmImage.setExtension("Total Captured Images (" + count + ")");
                    pmImageList.add(pmImage);
                }
            }
        }
            /* ********************end get PM images **********************************************/


            /* ********************** get FUEL images **********************************************/
        Map<String, List<PmImage>> fuelImages = DataModel.getInstance().getFuelNotSyncedImages();
        if (fuelImages != null && fuelImages.size() > 0) {
            for (Map.Entry<String, List<PmImage>> entry : fuelImages.entrySet()) {
                PmImage pmImage = new PmImage();
                pmImage.setId(Integer.valueOf(entry.getKey()));
                pmImage.setExtension("Total Captured Images (" + entry.getValue().size() + ")");
                pmImage.setName(getDate(entry.getValue()));
                pmImage.setType("Fuel");
                fuelImageList.add(pmImage);
            }
        }
            /* ********************end get FUEL images **********************************************/

            /* ********************** get CM images **********************************************/
        Map<String, List<PmImage>> cmImages = DataModel.getInstance().getCmNotSyncedImages();
        if (cmImages != null && cmImages.size() > 0) {
            for (Map.Entry<String, List<PmImage>> entry : cmImages.entrySet()) {
                PmImage pmImage = new PmImage();
                pmImage.setId(Integer.valueOf(entry.getKey()));
                pmImage.setExtension("Total Captured Images (" + entry.getValue().size() + ")");
                pmImage.setName(getDate(entry.getValue()));
                pmImage.setType("Cm");
                cmImageList.add(pmImage);
            }
        }
            /* ********************end get cm images **********************************************/
    }

    /**
     * Returns dash-separated parts 1 to 3 of the first photo's name, e.g. "a-b-c-d-e" gives
     * "b-c-d"; a name with fewer than four parts throws ArrayIndexOutOfBoundsException.
     */
    private String getDate(List<PmImage> imageList) {
        String image = imageList.get(0).getName();
        String[] imageSplit = image.split("-");
        return imageSplit[1] + "-" + imageSplit[2] + "-" + imageSplit[3];
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter reports the row's type, which decides which of the three lists pos indexes.
        adapter.setOnItemClickListener(new NotSyncedImagesAdapter.MyClickListener() {
            @Override
            public void onItemClick(int pos, String type) {
                PmImage pmImage;
                if (type.equalsIgnoreCase("PM")) {
                    pmImage = pmImageList.get(pos);
                } else if (type.equalsIgnoreCase("Fuel")) {
                    pmImage = fuelImageList.get(pos);
                } else {
                    pmImage = cmImageList.get(pos);
                }


                if (CommUtils.isNetworkConnected(getActivity().getApplicationContext())) {
                    Intent sendImages = new Intent(getActivity(), UploadService.class);
                    sendImages.putExtra("idBaseEntity", pmImage.getId());
                    if (pmImage.getType().equalsIgnoreCase("Fuel")) {
                        sendImages.putExtra("isFuelDelv", true);
                        // Looks the batch up by the id's string form, which matches the map key
                        // the id was parsed from in updateLists when that key has no leading zeros
                        // or sign.
                        sendImages.putParcelableArrayListExtra("images", (ArrayList<? extends Parcelable>) DataModel.getInstance().getFuelNotSyncedImages().get(pmImage.getId().toString()));
                    } else if (pmImage.getType().equalsIgnoreCase("Cm")) {
                        sendImages.putExtra("isCmDel", true);
                        sendImages.putParcelableArrayListExtra("images", (ArrayList<? extends Parcelable>) DataModel.getInstance().getCmNotSyncedImages().get(pmImage.getId().toString()));
                    } else {
                        // PM batches are stored per inner key, so they are flattened into one list
                        // before sending.
                        sendImages.putParcelableArrayListExtra("images", getImagesListFromMaps(DataModel.getInstance().getPmNotSyncedImages().get(pmImage.getId().toString())));
                    }
                    getActivity().startService(sendImages);
                    // Finishing right after queueing closes this screen, so the next visit builds
                    // the lists again from DataModel.
                    getActivity().finish();
                } else {
                    Dialog.showOneButtonDialog(R.string.sorry, R.string.internet_error, R.string.ok
                            , getActivity(), new Dialog.onOneButtonDialogClickListener() {
                                @Override
                                public void onButtonClicked() {
                                    getActivity().finish();
                                }
                            });
                }
                // Shown on both the online and offline paths.
                Toast.makeText(getContext(), pmImage.getName() + " " + pmImage.getId() + " " + pos, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Concatenates the lists in the map's key iteration order; images must be non-null.
     */
    private ArrayList<PmImage> getImagesListFromMaps(Map<Integer, List<PmImage>> images) {
        ArrayList<PmImage> pmImages = new ArrayList<>();
        for (Integer i : images.keySet()) {
            pmImages.addAll(images.get(i));
        }
        return pmImages;
    }
}
