/*
 * Builds two lazily created Retrofit services and sends files as multipart requests through the
 * upload one. httpApi returns the general SeduxOvalTyping service; uploadApi returns an UploadApi
 * on a client using the system trust store and SeduxCrown's server. upload and upload2 turn a list
 * of local paths and remote URLs into form parts named key plus list index, then write the URLs
 * the server returns back into the caller's list; upload2 also reports progress through static
 * state that clearCache resets. uploadUrl posts files and form fields to a given URL, and network
 * results arrive on the Android main thread.
 */
package com.galrafen.you.libs.http.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.SeduxCrown;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import user.AppState;

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

import app.util.BackgroundExecutor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

/**
 *
 * http请求对象
 *
 */
public class SeduxInterceptorAlpha {
	private static final String MEDIA_TYPE_OCTET = "application/otcet-stream";

	private static SeduxOvalTyping clickAnalytics;
	private static UploadApi animatingClient;

	/**
	 * Latest bytes sent per file, keyed by the file's list index as text; static, so every upload2
	 * call shares it and totalBytes.
	 */
	private static Map<String, Long> decorParticipant;
	private static long totalBytes;


	/**
	 * Built on the first call and cached, so the logging interceptor is attached only if isSaveLog
	 * was true then; later changes to the flag do not affect it.
	 */
	public static synchronized SeduxOvalTyping httpApi(){

		//获取单例
		if(clickAnalytics == null) {
	    	synchronized (SeduxInterceptorAlpha.class) {
	    		if(clickAnalytics == null) {

	                OkHttpClient.Builder builder = new OkHttpClient.Builder();
	                builder.retryOnConnectionFailure(true)
	                        .readTimeout(15, TimeUnit.SECONDS)
							.writeTimeout(15, TimeUnit.SECONDS)
	                        .connectTimeout(15, TimeUnit.SECONDS);
					//设置日志拦截器
					if(SeduxCrown.getInstance().isSaveLog()){
						builder.addInterceptor(new SeduxBoldCount());
					}

				    OkHttpClient client = builder.build();
				    // Every SeduxOvalTyping method passes its target through @Url, and an absolute
				    // URL there replaces this base.
				    Retrofit retrofit = new Retrofit.Builder()
				    			           .baseUrl("https://11")
				    			           .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
				    			           .client(client)
				    			           .build();
				    clickAnalytics = retrofit.create(SeduxOvalTyping.class);
	    		}
	    	}
		}
		return clickAnalytics;
	}

	/**
	 * Drops the per-file progress map and zeroes the byte total; upload2 calls it before counting
	 * its files and again on completion.
	 */
	private static synchronized void clearCache(){
		if(decorParticipant != null){
			decorParticipant.clear();
			decorParticipant = null;
		}
		totalBytes = 0;
	}

	private static void setSSLSocketFactory(OkHttpClient.Builder builder) {
		try {
			//使用系统默认的证书校验
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trusted certificates;
			// any failure is rethrown unchecked out of the first uploadApi call.
			trustManagerFactory.init((KeyStore) null);
			final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

			SSLContext sslContext = SSLContext.getInstance("SSL"); //$NON-NLS-1$
			sslContext.init(null, trustManagers, new SecureRandom());
			builder.sslSocketFactory( sslContext.getSocketFactory(), (X509TrustManager)trustManagers[0]);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static HostnameVerifier getHostnameVerifier() {
		return HttpsURLConnection.getDefaultHostnameVerifier();
	}

	public static void upload(final List<String> datas, final SeduxThroughEditbox<List<String>> subscriber){
		if(datas != null && datas.size() > 0){

			List<MultipartBody.Part> parts = null;
			//用于记录参数的映射
			final List<Integer> indexs = new ArrayList<>();
			for (int i = 0; i < datas.size(); i++) {
				String data = datas.get(i);
				if(!TextUtils.isEmpty(data)){
					data = data.trim();
					if(TextUtils.isEmpty(data)){
						subscriber.onFailure(-1, "Upload file cannot be empty");
						return;
					}
					//判断为文件则添加内容
					if(!data.startsWith("http")){
						String filePath = data;
						if(data.startsWith("file://")){
							filePath = data.substring(7);
						}
						File file = new File(filePath);
						if(!file.exists()){
							subscriber.onFailure(-1, "Upload file path error");
							return;
						}
        				RequestBody fileBody = RequestBody.create(file,
        						MediaType.get(MEDIA_TYPE_OCTET));

        				if(parts == null){
        					parts = new ArrayList<>();
        				}
						// Records the list position so reply keys map back to the entry they
						// replace; URL entries leave gaps.
						indexs.add(i);
						MultipartBody.Part part = MultipartBody.Part.createFormData(
								"key" + i,
								file.getName(),
			                    fileBody);

						parts.add(part);
					}
				} else {
					subscriber.onFailure(-1, "Upload file cannot be empty");
					return;
				}
			}

			// When no entry was a local file, the else branch calls onSuccess at once on the
			// calling thread with the list unchanged.
			if(parts != null && parts.size() > 0){
				MultipartBody.Part[] parrs = new MultipartBody.Part[parts.size()];
				for (int i = 0; i < parts.size(); i++) {
					parrs[i] = parts.get(i);
				}

				Map<String, String> headers = SeduxCrown.getInstance().getUploadHeaders();
				uploadApi().upload(headers, SeduxCrown.getInstance().getUploadPath(), parrs)
							.subscribeOn(Schedulers.io())
						   .observeOn(AndroidSchedulers.mainThread())
						   .subscribe(new SeduxThroughEditbox<JSONObject>() {

							@Override
							protected void onSuccess(JSONObject result, String msg) {
								//用返回的地址替换本地文件路径
								for (int i = 0; i < indexs.size(); i++) {
									int index = indexs.get(i);
									String key = "key"+index;
									// The list is updated in place, so if a later key is missing
									// the caller gets onFailure with earlier entries already
									// replaced.
									if(result.containsKey(key)){
										datas.set(index, result.getString(key));
									} else {
										subscriber.onFailure(-1, "Upload failed");
										return;
									}
								}

								subscriber.onSuccess(datas, "Upload successful");
							}

							@Override
							protected void onFailure(int code, String msg) {
								subscriber.onFailure(code, msg);
							}
						});
			} else {
				//没有需要上传的文件，都是云端文件
				subscriber.onSuccess(datas, "Upload successful");
			}
		} else {
			subscriber.onFailure(-1, "Upload file cannot be empty");
		}
	}

	/**
	 * Same validation, naming and result handling as upload, plus progress: each file is wrapped
	 * in a ProgressRequestBody tagged with its list index.
	 */
	public static void upload2(final List<String> datas, final SeduxUserdetailLimit<List<String>> subscriber){
		if(datas != null && datas.size() > 0){
			List<MultipartBody.Part> parts = null;
			//用于记录参数的映射
			final List<Integer> indexs = new ArrayList<>();
			clearCache();
			// Under the class lock, stores this tag's latest count and re-sums all tags. Example:
			// files of 100 and 300 bytes give totalBytes 400; after tag 0 reports 100 and tag 1
			// reports 150, onLoading gets (400, 250).
			ProgressRequestBody.ProgressListener listener = new ProgressRequestBody.ProgressListener() {
				@Override
				public void onProgress(long progress, long total, String tag) {
					final long item;
					synchronized (SeduxInterceptorAlpha.class) {
						if(decorParticipant == null){
							decorParticipant = new HashMap<>();
						}
						decorParticipant.put(tag, progress);
						long count = 0;
						Iterator<String> iterator = decorParticipant.keySet().iterator();
						while (iterator.hasNext()){
							count += decorParticipant.get(iterator.next());
						}
						item = count;
					}
					// The sum is held in a final local, so the main-thread callback gets this
					// update's value.
					BackgroundExecutor.postToMainThread(new Runnable() {
						@Override
						public void run() {
							subscriber.onLoading(totalBytes, item);
						}
					});
				}
			};

			for (int i = 0; i < datas.size(); i++) {
				String data = datas.get(i);
				if(!TextUtils.isEmpty(data)){
					data = data.trim();
					if(TextUtils.isEmpty(data)){
						subscriber.onFailure(-1, "Upload file cannot be empty");
						return;
					}
					//判断为文件则添加内容
					if(!data.startsWith("http")){
						String filePath = data;
						if(data.startsWith("file://")){
							filePath = data.substring(7);
						}
						File file = new File(filePath);
						if(!file.exists()){
							subscriber.onFailure(-1, "Upload file path error");
							return;
						}
						//自定义
						ProgressRequestBody requestBody = new ProgressRequestBody(file, listener, i+"");
						// Summed during validation; the loop finishes before the request starts,
						// so the total is complete before any progress arrives.
						totalBytes += file.length();

						if(parts == null){
							parts = new ArrayList<>();
						}
						indexs.add(i);
						MultipartBody.Part part = MultipartBody.Part.createFormData(
								"key" + i,
								file.getName(),
								requestBody);


						parts.add(part);
					}
				} else {
					subscriber.onFailure(-1, "Upload file cannot be empty");
					return;
				}
			}
			if(parts != null && parts.size() > 0){
				MultipartBody.Part[] parrs = new MultipartBody.Part[parts.size()];
				for (int i = 0; i < parts.size(); i++) {
					parrs[i] = parts.get(i);
				}

				Map<String, String> headers = SeduxCrown.getInstance().getUploadHeaders();
				uploadApi().upload(headers, SeduxCrown.getInstance().getUploadPath(), parrs)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new SeduxThroughEditbox<JSONObject>() {

							@Override
							public void onComplete() {
								super.onComplete();
								// Resets the shared progress state after the stream completes.
								clearCache();
							}

							@Override
							protected void onSuccess(JSONObject result, String msg) {
								//用返回的地址替换本地文件路径
								for (int i = 0; i < indexs.size(); i++) {
									int index = indexs.get(i);
									String key = "key"+index;
									if(result.containsKey(key)){
										datas.set(index, result.getString(key));
									} else {
										subscriber.onFailure(-1, "Upload failed");
										return;
									}
								}

								subscriber.onSuccess(datas, "Upload successful");
							}

							@Override
							protected void onFailure(int code, String msg) {
								subscriber.onFailure(code, msg);
							}
						});
			} else {
				//没有需要上传的文件，都是云端文件
				subscriber.onSuccess(datas, "Upload successful");
			}
		} else {
			subscriber.onFailure(-1, "Upload file cannot be empty");
		}
	}

	/**
	 * Built once, so SeduxCrown's server address and the TLS setup are fixed at the first upload;
	 * every upload path shares this client and its 15-second timeouts.
	 */
	private static synchronized UploadApi uploadApi(){
		//获取单例
		if(animatingClient == null) {
	    	synchronized (SeduxInterceptorAlpha.class) {
	    		if(animatingClient == null) {

	                OkHttpClient.Builder builder = new OkHttpClient.Builder();
					setSSLSocketFactory(builder);
	                builder.retryOnConnectionFailure(true)
	                		.hostnameVerifier(getHostnameVerifier())
	                        .readTimeout(15, TimeUnit.SECONDS)
	                        .writeTimeout(15, TimeUnit.SECONDS)
	                        .connectTimeout(15, TimeUnit.SECONDS);

				    OkHttpClient client = builder.build();

				    Retrofit retrofit = new Retrofit.Builder()
								.baseUrl(SeduxCrown.getInstance().getServer())
				    			        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
				    			        .client(client)
				    			        .build();
				    animatingClient = retrofit.create(UploadApi.class);
	    		}
	    	}
		}
		return animatingClient;
	}

	/**
	 * params alternate key and value; an odd count fails. Pairs with a null value are dropped, and
	 * if none remain the map stays null. Example: (a, 1, b, null) passes {a=1}.
	 */
	public static void uploadUrl(boolean isFile, String url, final SeduxThroughEditbox subscriber, final List<String> datas, Object ...params){
		if(params.length % 2 == 0){
			Map<String, Object> map = null;
			if(params.length > 0){
				for (int i = 0; i < params.length;) {
					String key = params[i++].toString();
					Object value = params[i++];
					if(value != null){
						if(map == null){
							map = new HashMap<>();
						}
						map.put(key, value);
					}
				}
			}
			uploadUrl(isFile, url, subscriber, datas, map);
		} else {
			subscriber.onFailure(-1, "Parameter format error");
		}
	}

	/**
	 * Unlike upload, every entry in datas must be an existing local file; an http entry also
	 * fails. Because each rejected entry returns, every slot of parts is filled: files first as
	 * key0, key1 and so on, then one text field per param.
	 */
	public static void uploadUrl(boolean isFile, String url, final SeduxThroughEditbox subscriber, final List<String> datas, Map<String, Object> params){

		if(isFile){
			if(datas == null ||  datas.size() <= 0){
				subscriber.onFailure(-1, "Upload file cannot be empty");
				return;
			}
		}

		int length = datas == null ? 0 : datas.size();
		length += params == null ? 0 : params.size();
		MultipartBody.Part[] parts = new MultipartBody.Part[length];
		int index = 0;
		if(datas != null && datas.size() > 0){
			for (int i = 0; i < datas.size(); i++) {
				String data = datas.get(i);
				if(TextUtils.isEmpty(data)){
					subscriber.onFailure(-1, "Upload file cannot be empty");
					return;
				}
				data = data.trim();
				if(TextUtils.isEmpty(data)){
					subscriber.onFailure(-1, "Upload file cannot be empty");
					return;
				}
				//判断为文件则添加内容
				if(!data.startsWith("http")){
					String filePath = data;
					if(data.startsWith("file://")){
						filePath = data.substring(7);
					}
					File file = new File(filePath);
					if(!file.exists()){
						subscriber.onFailure(-1, "Upload file address error");
						return;
					}
					RequestBody fileBody = RequestBody.create(file,
							MediaType.get(MEDIA_TYPE_OCTET));

							parts[index] = MultipartBody.Part.createFormData(
							"key" + index,
							file.getName(),
							fileBody);
					index ++;
				} else {
					subscriber.onFailure(-1, "Upload file address error");
					return;
				}
			}
		}

		if(params != null && params.size() > 0){
			Iterator<String> keys = params.keySet().iterator();
			while(keys.hasNext()){
				String key = keys.next();
				Object value = params.get(key);
				parts[index++] = MultipartBody.Part.createFormData(key, value.toString());
			}

		}

		Map<String, String> headers = new HashMap<>();
		headers.put("token", AppState.token);
		headers.put("format", "map");
		// SeduxCrown's headers are added last, so any named token or format replace the two set
		// above.
		headers.putAll(SeduxCrown.getInstance().getHeaders());
		// The subscriber gets the raw reply, with no key-to-URL mapping as in upload.
		uploadApi().uploadUrl(headers, url,  parts).subscribeOn(Schedulers.io())
						   .observeOn(AndroidSchedulers.mainThread())
						   .subscribe(subscriber);
	}

	//上传字节数组
	public static void upload(final byte[] data, final SeduxThroughEditbox<String> subscriber){
		// Sends the bytes as one part key0, named from the current time plus .jpeg, and returns
		// the reply's key0 value.
		if(data != null && data.length > 0){
			RequestBody fileBody = RequestBody.create(data, MediaType.get(MEDIA_TYPE_OCTET));
			String filename = System.currentTimeMillis()+".jpeg";
			MultipartBody.Part part = MultipartBody.Part.createFormData("key0",filename, fileBody);

			Map<String, String> headers = SeduxCrown.getInstance().getUploadHeaders();
			uploadApi().upload(headers, SeduxCrown.getInstance().getUploadPath(), part)
					   .subscribeOn(Schedulers.io())
					   .observeOn(AndroidSchedulers.mainThread())
					   .subscribe(new SeduxThroughEditbox<JSONObject>() {

						@Override
						protected void onSuccess(JSONObject result, String msg) {
							String key = "key0";
							if(result.containsKey(key)){
								subscriber.onSuccess(result.getString(key), "Upload successful");
							} else {
								subscriber.onFailure(-1, "Upload failed");
							}
						}

						@Override
						protected void onFailure(int code, String msg) {
							subscriber.onFailure(code, msg);
						}
					});
		} else {
			subscriber.onFailure(-1, "Upload file cannot be empty");
		}
	}
}
