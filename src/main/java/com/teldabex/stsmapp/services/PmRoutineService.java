/*
 * Declares three Retrofit calls resolved against the client's base URL. One fetches sites for an
 * employee, one uploads a file together with its routine bean as a multipart request, and one
 * saves a routine bean sent as the request body.
 */
package com.teldabex.stsmapp.services;

import com.teldabex.stsmapp.objects.PMEmployeeRoutineBean;
import com.teldabex.stsmapp.responses.GetSitesResponse;
import com.teldabex.stsmapp.responses.SaveRoutineResponse;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface PmRoutineService {

    @GET("sites")
    Call<GetSitesResponse> getSites( @Query("employeeId") Integer employeeId);

    @Multipart
    @POST("upload")
    Call<ResponseBody> uploadFile(
            @Part("pmRoutineBean") PMEmployeeRoutineBean pmRoutineBean,
            @Part MultipartBody.Part file
    );

    @POST("saveRoutine")
    Call<SaveRoutineResponse> saveRoutine(@Body PMEmployeeRoutineBean routineBean);
}
