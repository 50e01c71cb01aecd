/*
 * Fetches three account lists one after another and stores them in the shared DataManager
 * singleton, then reports success or failure through a DataLoaded callback. The requests run on
 * the io scheduler and are chained with flatMap, so the "Sales" request starts only after the
 * "Purchases" list is stored, and the last request starts only after "Sales" is stored. Only the
 * third result reaches the subscriber, on the Android main thread, where it becomes the general
 * account list.
 */
package com.telsavik.oneplace.data;

import android.content.Context;

import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.common.CommanData;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;

import io.reactivex.Observable;

import java.util.List;

import io.reactivex.functions.Function;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DataLoader {

    public static void loadAccountsData(Context context, DataLoaded dataLoaded){
        NetworkClient.getRetroClient(context).getFreshData("accounts", "Purchases")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<List<CommanData>, Observable<List<CommanData>>>() {
                    @Override
                    public Observable apply(List<CommanData> arg) throws Exception {
                        // Stored inside the chain, before the next request is made, so it stays in
                        // DataManager even if a later request fails.
                        DataManager.getInstance().setAccount("Purchases", arg);
                        return NetworkClient.getRetroClient(context).getFreshData("accounts", "Sales");
                    }
                })
                .flatMap(new Function<List<CommanData>, Observable<List<CommanData>>>() {
                    @Override
                    public Observable apply(List<CommanData> arg) throws Exception {
                        DataManager.getInstance().setAccount("Sales", arg);
                        // The third request passes an empty second argument, and its list goes to
                        // setAccounts rather than to the per-type map.
                        return NetworkClient.getRetroClient(context).getFreshData("accounts", "");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<CommanData>>(){

                    // Any failure in the chain ends here, so lists already stored by earlier steps
                    // are kept; the callback only reports false.
                    @Override
                    public void onErrorVerified(Throwable e, ApiResponse apiResponse) {
                        dataLoaded.dataLoaded(false);
                    }

                    @Override
                    public void onNextVerified(List<CommanData> arg) {
                        DataManager.getInstance().setAccounts(arg);
                        // The callback fires after the list is stored, so a listener can read it
                        // straight away.
                        dataLoaded.dataLoaded(true);
                    }
        });
    }

    public interface DataLoaded{
        public void dataLoaded(boolean loaded);
    }
}
