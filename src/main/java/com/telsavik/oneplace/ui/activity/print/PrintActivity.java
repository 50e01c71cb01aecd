/*
 * Displays a server-rendered page in a WebView and prints it through the system print service,
 * using page settings from a printer template. onCreate reads the page URL, document type and data
 * from the intent extras. It loads the URL with an auth header and starts an asynchronous template
 * request keyed by type and data. Pressing the print button has no effect until that request has
 * stored the template, which then sets paper size, color and duplex. Each submitted print job is
 * appended to a static list shared by every instance.
 */
package com.telsavik.oneplace.ui.activity.print;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.telsavik.oneplace.BoilerplateApplication;
import com.telsavik.oneplace.data.model.reports.print.PrinterTemplate;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;

import app.viewbinding.PrintActivityBinding;

import config.ApiConstants;

import res.DialogResourceIds;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PrintActivity extends BaseActivity {

    /**
     * Because this list is static, it holds jobs from all instances for as long as the process
     * lives; this class only adds to it.
     */
    public static ArrayList printJobs = new ArrayList<>();
    String pageUrl;
    String documentType;
    String documentData;

    PrinterTemplate template;
    Toolbar toolbar;
    PrintActivityBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=PrintActivityBinding.inflate(LayoutInflater.from(this));
        toolbar=binding.appBar.toolbar;
        setContentView(binding.getRoot());
        toolbar.setNavigationIcon(DialogResourceIds.ic_back);
        setSupportActionBar(toolbar);
        binding.appBar.printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printWebView(binding.webView);
            }
        });
        // Any missing extra stays null; a null URL skips loading the page, while type and data go
        // to the template request as they are.
        if(getIntent()!=null){
            pageUrl=getIntent().getStringExtra("url");
            documentType=getIntent().getStringExtra("type");
            documentData=getIntent().getStringExtra("data");
        }
        configureWebView();
        binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if (isProgressShowing())
                    hideProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress indicator is skipped when the window lacks focus or the activity is
                // finishing.
                if (hasWindowFocus() && !isFinishing()) {
                    showProgress();
                }
            }
        });
        if (pageUrl != null) {
            // Send the session token as auth header with the page request
            HashMap<String,String> networkTokens=new HashMap<>();
            // The header value is the token type and access token joined by a space; for example,
            // type Bearer and token abc give "Bearer abc".
            networkTokens.put(ApiConstants.authHeaderName, BoilerplateApplication.get(this).token.getToken_type()+" "+ BoilerplateApplication.get(this).token.getAccess_token());
            binding.webView.loadUrl(pageUrl,networkTokens);
        }
        loadPrinterTemplate();
    }

    private void configureWebView(){
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccess(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);

        binding.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.webView.setScrollbarFadingEnabled(false);
    }

    private void loadPrinterTemplate(){
        // The request runs on an IO thread and delivers results on the main thread, so the
        // template field and the error toast are touched only on the UI thread.
        NetworkClient.getRetroClient(this).getPrinterTemplate(documentType,documentData).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new ResponseObserver() {
            public void onTemplateLoaded(PrinterTemplate template) {
                PrintActivity.this.template=template;
            }

            @Override
            public void onErrorVerified(Throwable t, ApiResponse response) {
                Toast.makeText(PrintActivity.this,"Couldnot load template "+response.getDefaultMessage(),Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNextVerified(Object o) {
                onTemplateLoaded((PrinterTemplate)o);
            }
        });
    }

    public void printWebView(WebView webView) {
        if (template!=null) {
            PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter("invoice");
            PrintAttributes.Builder builder = new PrintAttributes.Builder();
            // Matching ignores case, and any other size, null included, falls back to A4; for
            // example, "a5" selects ISO A5 and "Letter" selects A4.
            if ("A4".equalsIgnoreCase(template.getPageSize())){
                builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);
            }else if ("A5".equalsIgnoreCase(template.getPageSize())){
                builder.setMediaSize(PrintAttributes.MediaSize.ISO_A5);
            }else if ("A3".equalsIgnoreCase(template.getPageSize())){
                builder.setMediaSize(PrintAttributes.MediaSize.ISO_A3);
            }else{
                builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);
            }
            // Only "color", in any case, gives color output; every other value, null included,
            // prints monochrome.
            if ("color".equalsIgnoreCase(template.getColorMode())){
                builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR);
            }else{
                builder.setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME);
            }
            // The null check guards the unboxing; only the value 1 sets long-edge duplex, and any
            // other value leaves the builder's default.
            if (template.getDuplexMode()!=null&&template.getDuplexMode()==1){
                builder.setDuplexMode(PrintAttributes.DUPLEX_MODE_LONG_EDGE);
            }
            PrintJob printJob = printManager.print("invoice", printAdapter, builder.build());
            printJobs.add(printJob);
        }
    }

}
