/*
 * Retrofit endpoints returning raw response bodies as RxJava Observables; most pass their payload
 * as the data query parameter.
 */
package www.chenhua.com.cn.scienceplatformservice.webutil;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 *
 * @Title: APIService
 * @Description: 网络请求<br/>
 */

public interface APIService {

   @POST("/m/index/1002")
     Observable<ResponseBody> getHeadline(@Query("data") String data);

 /**
  * Shares its path with getHomeinformation but sends no data parameter.
  */
 @POST("/m/index/1001")
 Observable<ResponseBody> getPhonecode();

    @POST("/m/index/1001")
    Observable<ResponseBody> getHomeinformation(@Query("data") String data);


   /**
    * The only endpoint that also sends a request body alongside the data query.
    */
   @POST("/m/user/1401")
   Observable<ResponseBody> changeImage(@Query("data") String data, @Body RequestBody requestBody);








}
