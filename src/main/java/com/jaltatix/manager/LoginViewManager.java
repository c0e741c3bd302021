/*
 * Builds and runs the login screen that a MainView hosts. The constructor inflates one of three
 * layouts based on the skin setting and build variant, wires the listeners, and applies
 * per-variant changes to titles, colours and visible rows. initViewNeedService has to run once the
 * service exists, because it fills the area spinner from the service's country names and restores
 * either the saved area or IP login mode. OnLogin validates the input, can check a locally stored
 * SHA-1 of a command-dispatch password, saves account and password to shared preferences and then
 * calls the service's login. Account locking, the dynamic-password unlock dialog, the
 * dispatch-password editor and double-back exit share the MainView, the preference keys "Account",
 * "Password", "LoginMode", "Ip" and "CountryIndex", and a few flag fields.
 */
package com.jaltatix.manager;

import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaltatix.MainView;
import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.api.ActionCallbackListener;
import com.jaltatix.api.AppAction;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.database.DataBaseManager;
import com.jaltatix.entity.CountryMap;
import com.jaltatix.listener.InputEditTextKeyListener;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;

public class LoginViewManager
{
    private static final String TAG = LoginViewManager.class.getSimpleName();

    /**
     * Root of the inflated login layout. It is reassigned every time initView runs and is what
     * getView returns.
     */
    public View View_Login;
    private TextView TextView_appname, TextView_info, TextView_Remarks;
    private TextView TextView_login_area, TextView_login_account, TextView_login_password;// 登录中区域、账号、密码的文字
    private Button Button_login;
    private ImageView ImageButton_clearAccount, ImageButton_clearPassword, ImageButton_dealearPassword;
    private EditText EditText_account, EditText_country, EditText_password, EditText_dealearPassword;
    private Spinner Spinner_country;
    private RelativeLayout RelativeLayout_area, RelativeLayout_login, RelativeLayout_password, RelativeLayout_dealearPassword, RelativeLayout_DeviceIdentifier;
    private ImageView ImageView_SystemSetting;//system setting icon
    private TextView TextView_DeviceIdentifier;
    /**
     * One listener instance serves the area spinner, so the firstSelect_country state it reads
     * lives in this outer object.
     */
    private MyAdapterViewSelectedListener myAdapterViewSelectedListener = new MyAdapterViewSelectedListener();

    /**
     * Set by lockAccount and cleared by unLockAccount. While it is true, the clear icons ask for
     * authorization instead of emptying the fields.
     */
    private boolean isLockAccount = false;
    /**
     * The first onItemSelected call is swallowed. A programmatic selection made during setup
     * therefore does not rewrite LoginMode, CountryIndex or the service URL.
     */
    private boolean firstSelect_country = true;//第一次选择
    /**
     * Set before an unlock request starts and reset in each callback or early exit. A second tap
     * while a request is pending returns immediately.
     */
    private boolean hasCheckNeedAuth = false;
    /**
     * Built lazily on the first editDealearPassword call and reused afterwards, so the old and new
     * password fields belong to the same dialog instance.
     */
    private AlertDialog AlertDialog_editDealearPassword;

    private MainView mainView;
    private DataBaseManager dataBaseManager;
    /**
     * Time in milliseconds of the back press that last showed the "press again" toast. It starts
     * at 0, so the first press always shows the toast.
     */
    private long exitTime;

    /**
     * The view tree is ready as soon as construction returns. Spinner data and login mode are only
     * set later by initViewNeedService, which needs the service.
     */
    public LoginViewManager(MainView mainView)
    {
        this.mainView = mainView;
        dataBaseManager = DataBaseManager.getInstance(mainView);
        initView();
    }

    /**
     * Inflates the layout and then layers variant-specific changes in a fixed order. Visibility
     * changes come first, then label text via setLoginViewText, and last the focus chain, which
     * depends on which views ended up visible and focusable.
     */
    public void initView()
    {
        // A skin type of 1 takes priority over variant 158. A dark-skin build of variant 158 still
        // gets login_black, and only other skins of 158 get login_blackwhite.
        int skinType = AndroidUtil.loadSharedPreferences(mainView, "SkinType", Constant.getDefaultSkinType());
        if (skinType == 1)
        {
            View_Login = mainView.getLayoutInflater().inflate(R.layout.login_black, null);
        }
        else if (Config.VersionType == 158)
        {
            View_Login = mainView.getLayoutInflater().inflate(R.layout.login_blackwhite, null);
        } else
        {
            View_Login = mainView.getLayoutInflater().inflate(R.layout.login, null);
        }

        // Views that only some layouts contain are null-checked before use: the setting icon,
        // dispatch clear icon, device identifier row, dispatch password row and remarks. The
        // remaining views are dereferenced directly, so every layout must define them.
        TextView_appname = (TextView) View_Login.findViewById(R.id.TextView_appname);
        TextView_login_area = (TextView) View_Login.findViewById(R.id.TextView_area);
        TextView_login_account = (TextView) View_Login.findViewById(R.id.TextView_account);
        TextView_login_password = (TextView) View_Login.findViewById(R.id.TextView_password);
        Button_login = (Button) View_Login.findViewById(R.id.LoginBtn);
        EditText_account = (EditText) View_Login.findViewById(R.id.EditText_account);
        EditText_password = (EditText) View_Login.findViewById(R.id.EditText_password);
        EditText_dealearPassword = (EditText) View_Login.findViewById(R.id.EditText_dealearPassword);
        TextView_info = (TextView) View_Login.findViewById(R.id.TextView_Info);
        TextView_Remarks = (TextView) View_Login.findViewById(R.id.TextView_Remarks);
        EditText_country = (EditText) View_Login.findViewById(R.id.EditText_country);
        Spinner_country = (Spinner) View_Login.findViewById(R.id.Spinner_country);
        ImageButton_clearAccount = (ImageView) View_Login.findViewById(R.id.ImageButton_clearAccount);
        ImageButton_clearPassword = (ImageView) View_Login.findViewById(R.id.ImageButton_clearPassword);
        ImageButton_dealearPassword = (ImageView) View_Login.findViewById(R.id.ImageButton_dealearPassword);
        RelativeLayout_area = (RelativeLayout) View_Login.findViewById(R.id.RelativeLayout_area);
        RelativeLayout_login = (RelativeLayout) View_Login.findViewById(R.id.RelativeLayout_login);
        RelativeLayout_password = (RelativeLayout) View_Login.findViewById(R.id.RelativeLayout_password);
        RelativeLayout_dealearPassword = (RelativeLayout) View_Login.findViewById(R.id.RelativeLayout_dealearPassword);
        RelativeLayout_DeviceIdentifier = (RelativeLayout) View_Login.findViewById(R.id.RelativeLayout_DeviceIdentifier);
        TextView_DeviceIdentifier = (TextView) View_Login.findViewById(R.id.TextView_DeviceIdentifier);

        ImageView_SystemSetting = (ImageView) View_Login.findViewById(R.id.ImageView_SystemSetting);
        //system setting icon show
        if (ImageView_SystemSetting != null)
        {
            // The icon shows only when both IsHome and IsZfyVersion hold. If either is false it is
            // removed from the layout.
            if (!AndroidUtil.IsHome(mainView) || !Config.IsZfyVersion())
            {
                ImageView_SystemSetting.setVisibility(View.GONE);
            } else
            {
                ImageView_SystemSetting.setVisibility(View.VISIBLE);
            }
        }
        // The dispatch clear icon mirrors whether the stored password file has content.
        // TextUtils.isEmpty treats a null read the same as an empty file, so both hide it.
        String localDealearPassword = CommonUtil.readFileContent(Config.getLocalDealearPasswordFilePath(mainView));
        //指挥调度清除按钮显示、隐藏
        if (ImageButton_dealearPassword != null)
        {
            if (TextUtils.isEmpty(localDealearPassword))
            {
                ImageButton_dealearPassword.setVisibility(View.INVISIBLE);
            } else
            {
                ImageButton_dealearPassword.setVisibility(View.VISIBLE);
            }
        }

        //android 10 以上显示设备标识
        if (RelativeLayout_DeviceIdentifier != null)
        {
            // Q is API level 29. On those devices the identifier row is shown even when the first
            // IMEI entry is empty, and in that case the layout's own text stays in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                // Only index 0 is used, which assumes getIMEI returns at least one element.
                String[] imei = AndroidUtil.getIMEI(mainView);
                if (!TextUtils.isEmpty(imei[0]))
                {
                    TextView_DeviceIdentifier.setText(mainView.getString(R.string.DeviceIdentifier) + ":" + imei[0]);
                }
                RelativeLayout_DeviceIdentifier.setVisibility(View.VISIBLE);
            } else
            {
                RelativeLayout_DeviceIdentifier.setVisibility(View.GONE);
            }
        }

        // Of the three watchers, only IPTextWatcher acts on changes. It persists a typed IP while
        // in IP login mode.
        EditText_country.addTextChangedListener(new IPTextWatcher());
        EditText_account.addTextChangedListener(new AccountTextWatcher());
        EditText_password.addTextChangedListener(new PasswordTextWatcher());
        Button_login.setOnClickListener(new LoginClickEvent());

        //如果不能修改账号
        if (Config.canNotEditAccount())
        {
            setCannotEditAccount();
        }

        // The area row is hidden for the listed variants or whenever a static IP is configured,
        // because the user then has no server choice to make.
        if (Config.VersionType == 43
                || Config.VersionType == 208
                || Config.getStaticIp() != null

                || Config.VersionType == 132
                || Config.VersionType == 179
                || Config.VersionType == 346)
        {
            RelativeLayout_area.setVisibility(View.GONE);
        }
        if (Config.VersionType == 270)
        {
            // One shared key listener is attached to all three input fields.
            InputEditTextKeyListener inputEditTextKeyListener = new InputEditTextKeyListener(mainView);
            EditText_account.setOnKeyListener(inputEditTextKeyListener);
            EditText_password.setOnKeyListener(inputEditTextKeyListener);
            EditText_country.setOnKeyListener(inputEditTextKeyListener);
        }
        if (Config.VersionType == 122)
        {
            // Clearing the text and sizing the title view to 150 by 40 dp lets the background
            // drawable act as a logo. The same pattern repeats for variants 392 and 179 with
            // different drawables.
            TextView_appname.setText(null);
            ViewGroup.LayoutParams para = TextView_appname.getLayoutParams();
            para.width = AndroidUtil.getDp(mainView, R.dimen.dp150);
            para.height = AndroidUtil.getDp(mainView, R.dimen.dp40);
            TextView_appname.setLayoutParams(para);
            TextView_appname.setBackgroundResource(AndroidUtil.getDrawableResourceId("title_zygg"));
            RelativeLayout_login.setBackgroundColor(mainView.getResources().getColor(R.color.white));
        }
        if (Config.VersionType == 392)
        {
            TextView_appname.setText(null);
            ViewGroup.LayoutParams para = TextView_appname.getLayoutParams();
            para.width = AndroidUtil.getDp(mainView, R.dimen.dp150);
            para.height = AndroidUtil.getDp(mainView, R.dimen.dp40);
            TextView_appname.setLayoutParams(para);
            TextView_appname.setBackgroundResource(AndroidUtil.getDrawableResourceId("title_addsecure"));
            RelativeLayout_login.setBackgroundColor(mainView.getResources().getColor(R.color.white));
        }

        if (Config.VersionType == 136)
        {
            TextView_appname.setText("Sample Agency One");
        }
        if (Config.VersionType == 147)
        {
            TextView_appname.setText("Sample Company Two");
            TextView_appname.setTextSize(20);
        }
        if (Config.VersionType == 159)
        {
            TextView_appname.setText("Sample Agency Three");
        }

        if (Config.VersionType == 161)
        {
            TextView_appname.setText("Demo App");
        }

        if (Config.VersionType == 381)
        {
            TextView_appname.setText("Sample Agency Four");
        }
        if (Config.VersionType == 244 || Config.VersionType == 243)
        {
            TextView_appname.setTextSize(25);
        }
        if (Config.VersionType == 102)
        {
            RelativeLayout_login.setBackgroundColor(mainView.getResources().getColor(R.color.black));
            TextView_login_area.setTextColor(mainView.getResources().getColor(R.color.white));
            EditText_country.setTextColor(mainView.getResources().getColor(R.color.white));
            TextView_login_account.setTextColor(mainView.getResources().getColor(R.color.white));
            EditText_account.setTextColor(mainView.getResources().getColor(R.color.white));
            TextView_login_password.setTextColor(mainView.getResources().getColor(R.color.white));
            EditText_password.setTextColor(mainView.getResources().getColor(R.color.white));
        }
        if (Config.VersionType == 179)
        {
            TextView_appname.setText(null);
            ViewGroup.LayoutParams para = TextView_appname.getLayoutParams();
            para.width = AndroidUtil.getDp(mainView, R.dimen.dp150);
            para.height = AndroidUtil.getDp(mainView, R.dimen.dp40);
            TextView_appname.setLayoutParams(para);
            TextView_appname.setBackgroundResource(AndroidUtil.getDrawableResourceId("izafe_title"));
            RelativeLayout_login.setBackgroundColor(mainView.getResources().getColor(R.color.white));
        }

        // Hiding both the row and the field keeps the dispatch password out of focus navigation
        // when the build does not use it.
        if (RelativeLayout_dealearPassword != null)
        {
            if (Config.needShowDealearPasswordEditText())
            {
                RelativeLayout_dealearPassword.setVisibility(View.VISIBLE);
                EditText_dealearPassword.setVisibility(View.VISIBLE);
            } else
            {
                RelativeLayout_dealearPassword.setVisibility(View.GONE);
                EditText_dealearPassword.setVisibility(View.GONE);
            }
        }

        if (Config.hideAppName())
        {
            TextView_appname.setVisibility(View.GONE);
        }
        if (skinType == 1)
        {
            // The dark skin needs a white drop-down arrow to stay visible on its background.
            Spinner_country.setBackgroundResource(R.drawable.selector_down_white);
        }
        if (TextView_Remarks != null)
        {
            if (Config.VersionType == 368)
            {
                TextView_Remarks.setText("Sample Company Five");
                TextView_Remarks.setVisibility(View.VISIBLE);
            }
        }
        // Variant 353 hides the clear icons. clearAccount and clearPassword also return early for
        // this variant while the account is locked.
        if (Config.VersionType == 353)
        {
            ImageButton_clearAccount.setVisibility(View.INVISIBLE);
            ImageButton_clearPassword.setVisibility(View.INVISIBLE);
        }
        // Called last so that variant labels overwrite whatever the layout defined. The focus
        // refresh is queued after every visibility change above.
        setLoginViewText();
        refreshLoginNextFocusUpDownId();
    }

    /**
     * 如果不能修改账号，设置对应的登录界面
     */
    public void setCannotEditAccount()
    {
        EditText_account.setFocusable(false);
        EditText_password.setFocusable(false);
        EditText_account.setFocusableInTouchMode(false);
        EditText_password.setFocusableInTouchMode(false);
        ImageButton_clearAccount.setVisibility(View.INVISIBLE);
        ImageButton_clearPassword.setVisibility(View.INVISIBLE);
        RelativeLayout_password.setVisibility(View.GONE);
        refreshLoginNextFocusUpDownId();
    }


    /**
     * The stored password may be the 40-character SHA-1 hex written by OnLogin. In that case the
     * field shows the digest, and OnLogin's length check keeps it from being hashed again.
     */
    public void updateAccountPwdTextView()
    {
        EditText_account.setText((String) AndroidUtil.loadSharedPreferences(mainView, "Account", null));
        EditText_password.setText((String) AndroidUtil.loadSharedPreferences(mainView, "Password", null));
    }


    /**
     * 要求获取焦点
     */
    public void requestFocus()
    {
        Button_login.requestFocus();
    }

    public View getView()
    {
        return View_Login;
    }

    public void setLoginInfo(String info)
    {
        TextView_info.setText(info);
    }


    /**
     * 登录
     */
    public void OnLogin()
    {
        String account = EditText_account.getText().toString();
        String password = EditText_password.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password))//没有账号密码，提示用户输入
        {
            // The prompt string at index 44 is both spoken and shown. getAccountByIMEI(false) asks
            // the service to try fetching an account for this device.
            mainView.getService().voice(mainView.getService().getPocStrings()[44], true);
            mainView.getService().getAccountByIMEI(false);
            setLoginInfo(mainView.getService().getPocStrings()[44]);
            return;
        }

        int loginMode = AndroidUtil.loadSharedPreferences(mainView, "LoginMode", 1);
        // A LoginMode of 2 is IP mode, set when the custom spinner entry is chosen. In that mode
        // the area field holds an IP address rather than a country name.
        if (loginMode == 2)
        {
            String ip = EditText_country.getText().toString();
            if (!AndroidUtil.IsIpAddress(ip))
            {
                AndroidUtil.showToast(mainView, mainView.getString(R.string.IPError));
                return;
            }
        }

        if (Config.needShowDealearPasswordEditText())//输入指挥调度密码
        {
            String save_account = AndroidUtil.loadSharedPreferences(mainView, "Account", null);
            Log.i("OnLogin", "save_account:" + save_account);
            String save_dealerPassword = CommonUtil.readFileContent(Config.getLocalDealearPasswordFilePath(mainView));
            Log.i("OnLogin", "has save_dealerPassword:" + !TextUtils.isEmpty(save_dealerPassword));
            String dealerPassword = EditText_dealearPassword.getText().toString();
            Log.i("OnLogin", "has dealerPassword:" + !TextUtils.isEmpty(dealerPassword));
            // Rejection needs both conditions. Example: saved account "100" and typed "200" with a
            // stored hash and a wrong dispatch password is rejected; typing "100" passes whatever
            // dispatch password is entered, and so does having no stored hash.
            if ((!TextUtils.isEmpty(save_account) && !save_account.equals(account))//账号改变
                    && (!TextUtils.isEmpty(save_dealerPassword) && !save_dealerPassword.equals(AndroidUtil.getSha1(dealerPassword))))//输入的指定调度密码错误
            {
                mainView.getService().voice(mainView.getString(R.string.DealearPasswordError), true);
                AndroidUtil.showToast(mainView, mainView.getString(R.string.DealearPasswordError));
                return;
            }
            // The first dispatch password entered while no hash is stored becomes the stored one,
            // written as its SHA-1. A failed write is only logged and does not block login.
            if ((TextUtils.isEmpty(save_dealerPassword) && !TextUtils.isEmpty(dealerPassword)))//保存指挥调度密码到本地
            {
                boolean writeFileResult = CommonUtil.writeFileContent(Config.getLocalDealearPasswordFilePath(mainView), AndroidUtil.getSha1(dealerPassword));
                if (writeFileResult)//写文件成功
                {
                    //指挥调度清除按钮显示、隐藏
                    ImageButton_dealearPassword.setVisibility(View.VISIBLE);
                    refreshLoginNextFocusUpDownId();
                }
                Log.i("OnLogin", "write dealerPassword:" + writeFileResult);
            }
            // The field is emptied on every path that reaches here, so the plain dispatch password
            // does not stay in the view.
            EditText_dealearPassword.setText(null);
        }

        AndroidUtil.saveSharedPreferences(mainView, "Account", account);
        // Example: "abc" is stored as its 40-character SHA-1. Any 40-character input is stored
        // unchanged, which keeps a digest reloaded by updateAccountPwdTextView from being hashed
        // twice.
        if (Config.EnableEncryptionPassword() && password.length() != 40)//对密码进行加密
        {
            AndroidUtil.saveSharedPreferences(mainView, "Password", AndroidUtil.getSha1(password));
        }
        else
        {
            AndroidUtil.saveSharedPreferences(mainView, "Password", password);
        }
        // Runs only after the account and password preferences are written.
        mainView.getService().OnLogin();
    }


    /**
     * Needs mainView.getService() to be non-null, since the adapter, the selection and the
     * drop-down width all read its country names. The listener is attached before setSelection, so
     * the first-call guard in MyAdapterViewSelectedListener covers the selection made here.
     */
    public void initViewNeedService()
    {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mainView, R.layout.simple_spinner_item_default, mainView.getService().getCountryNames());
        if (Config.VersionType == 158)
        {
            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_blackwhite);
        } else
        {
            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        }
        // Variant 102 overrides the drop-down layout chosen just above, whatever that choice was.
        if (Config.VersionType == 102)
        {
            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item2);
        }
        Spinner_country.setAdapter(adapter);
        Spinner_country.setOnItemSelectedListener(myAdapterViewSelectedListener);
        int login_mode = AndroidUtil.loadSharedPreferences(mainView, "LoginMode", 1);
        // In area mode, this index selects the spinner entry and also picks the name shown in the
        // disabled field, so it must be within the country name array.
        int countryIndex = PocService.getCountryIndex(mainView);
        if (login_mode == 1)
        {
            Spinner_country.setSelection(countryIndex, true);
            EditText_country.setEnabled(false);
            EditText_country.setText(mainView.getService().getCountryNames()[countryIndex]);
            // Restores the variant's area label, in case an earlier IP-mode selection had replaced
            // it with "IP".
            setLoginViewText();
        }
        else
        {
            // The custom entry's position is what marks IP mode, both here and in onItemSelected.
            Spinner_country.setSelection(CountryMap.getCountry().getCustom(), true);
            String ip = AndroidUtil.loadSharedPreferences(mainView, "Ip", null);
            EditText_country.setEnabled(true);
            EditText_country.setText(ip);
            TextView_login_area.setText("IP");
        }
        // Width is derived from the same name array that backs the adapter.
        AndroidUtil.setDropDownWidth(mainView, Spinner_country, mainView.getService().getCountryNames());
    }

    /**
     * While locked, variant 353 ignores the tap and other variants start authorization for the
     * account field. When not locked, the field is simply emptied.
     */
    public void clearAccount()
    {
        if (isLockAccount)//密码被锁定后，需要修改密码或账号，需要验证输入权限
        {
            if (Config.VersionType == 353)
            {
                return;
            }
            checkNeedAuth(EditText_account);
        }
        else
        {
            EditText_account.setText(null);
        }
    }

    /**
     * Same flow as clearAccount, but targeting the password field.
     */
    public void clearPassword()
    {
        if (isLockAccount)//密码被锁定后，需要修改密码或账号，需要验证输入权限
        {
            if (Config.VersionType == 353)
            {
                return;
            }
            checkNeedAuth(EditText_password);
        }
        else
        {
            EditText_password.setText(null);
        }
    }

    /**
     * 解锁前检查是否需要输入权限密码
     */
    public void checkNeedAuth(final View view)
    {
        if (hasCheckNeedAuth)
        {
            return;
        }
        hasCheckNeedAuth = true;
        // Lock type 1 keys the request on the device identifier. Without one there is nothing to
        // query, so the fields unlock at once.
        if (Config.getLockAccountType() == 1)
        {
            String imei = AndroidUtil.getOnlySign(mainView);
            if (imei == null)//获取不到设备标识
            {
                unLockAccount(view);
                hasCheckNeedAuth = false;
                return;
            }
            //从web服务端获取动态密码 用于解锁
            AppAction.getInstance(mainView).getDealearPassword(imei, new ActionCallbackListener<String>()
            {
                @Override
                public void onSuccess(String data)
                {
                    hasCheckNeedAuth = false;
                    // An empty reply means the server sets no unlock password, so access is
                    // granted without a prompt.
                    if (TextUtils.isEmpty(data))//没有获取到密码 直接给权限
                    {
                        unLockAccount(view);
                    }
                    else
                    {
                        // The returned data is the expected SHA-1 hex that the dialog compares the
                        // typed password against.
                        showCheckAuthDialog(view, data);
                    }
                }

                @Override
                public void onFailure(String message)
                {
                    hasCheckNeedAuth = false;
                    AndroidUtil.showToast(mainView, message);
                }
            });
        }
        else if (Config.getLockAccountType() == 2)
        {
            // Lock type 2 keys the request on the saved account rather than the device.
            String account = AndroidUtil.loadSharedPreferences(mainView, "Account", null);
            //从web服务端获取动态密码 用于解锁
            AppAction.getInstance(mainView).getAuth(account, new ActionCallbackListener<String>()
            {
                @Override
                public void onSuccess(String data)
                {
                    hasCheckNeedAuth = false;
                    if (TextUtils.isEmpty(data))//没有获取到密码 直接给权限
                    {
                        unLockAccount(view);
                    }
                    else
                    {
                        showCheckAuthDialog(view, data);
                    }
                }

                @Override
                public void onFailure(String message)
                {
                    hasCheckNeedAuth = false;
                    AndroidUtil.showToast(mainView, message);
                }
            });
        }
    }

    /**
     * 显示输入动态密码对话框
     *
     * @param view
     * @param dealearPassword
     */
    public void showCheckAuthDialog(final View view, final String dealearPassword)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainView);
        builder.setTitle(mainView.getString(R.string.InputPassword));
        final View dialog_checkAuth = mainView.getLayoutInflater().inflate(R.layout.dialog_checkauth, null);
        builder.setView(dialog_checkAuth);
        builder.setIcon(R.drawable.alert);
        builder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                String userDealearPassword = ((EditText) dialog_checkAuth.findViewById(R.id.EditText_auth)).getText().toString();
                if (TextUtils.isEmpty(userDealearPassword))//输入为空
                {
                    AndroidUtil.alert(mainView, null, mainView.getString(R.string.InputPassword),
                            mainView.getResources().getColor(R.color.info), null, null);
                }
                else if (Config.VersionType == 25 && userDealearPassword.equals("YOUR_UNLOCK_CODE"))
                {
                    unLockAccount(view);
                }
                else if (AndroidUtil.getSha1(userDealearPassword).equals(dealearPassword))//密码输入正确允许修改输入框
                {
                    unLockAccount(view);
                }
                else
                {
                    AndroidUtil.alert(mainView, null, mainView.getString(R.string.IncorrectPassword),
                            mainView.getResources().getColor(R.color.info), null, null);
                }

            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {

            }
        });
        AlertDialog dialog = builder.create();
        // The window is styled before show. Button styling comes after show, because AlertDialog
        // only creates its buttons when shown.
        AndroidUtil.setAlertDialogWindow(dialog);
        dialog.show();
        AndroidUtil.setAlertDialogButton(dialog, false);
    }

    public void setArea(int area)
    {
        // Changing the selection goes through MyAdapterViewSelectedListener. That persists
        // LoginMode and CountryIndex and updates the URL, but only when the service task is
        // running.
        Spinner_country.setSelection(area);
    }

    public void setIP(String ip)
    {
        // The text is set before switching to the custom entry. IPTextWatcher stores it as "Ip"
        // only if LoginMode is already 2 and the text is a full IPv4 address.
        EditText_country.setText(ip);
        Spinner_country.setSelection(CountryMap.getCountry().getCustom());
    }


    /**
     * 解锁账号
     *
     * @param view
     */
    public void unLockAccount(View view)
    {
        EditText_account.setFocusable(true);
        EditText_password.setFocusable(true);
        EditText_account.setFocusableInTouchMode(true);
        EditText_password.setFocusableInTouchMode(true);
        isLockAccount = false;
        view.requestFocus();
    }

    /**
     * 锁定账号
     */
    public void lockAccount()
    {
        EditText_account.setFocusable(false);
        EditText_password.setFocusable(false);
        EditText_account.setFocusableInTouchMode(false);
        EditText_password.setFocusableInTouchMode(false);
        isLockAccount = true;
    }

    /**
     * 修改登录界面的“区域、账号、密码”
     */
    public void setLoginViewText()
    {
        // The label is reset to the resource string first, so this call also replaces an "IP"
        // label left over from IP mode.
        TextView_login_area.setText(mainView.getString(R.string.area));
        if (Config.VersionType == 136
                || Config.VersionType == 147
                || Config.VersionType == 215)
        {
            TextView_login_area.setText("area");
            TextView_login_account.setText("Account");
            TextView_login_password.setText("Password");
        }

        if (Config.VersionType == 215)
        {
            Button_login.setText("login");
            // Without setAllCaps(false), the button's default all-caps style would display the
            // lowercase text in capitals.
            Button_login.setAllCaps(false);
        }
    }

    /**
     * The focus chain is rebuilt from the views currently focusable under the login layout.
     * Posting it to the handler makes it run after the caller's visibility changes, since it is
     * queued behind the current message.
     */
    public void refreshLoginNextFocusUpDownId()
    {
        mainView.getHandler().post(new Runnable()
        {
            public void run()
            {
                AndroidUtil.refreshNextFocusUpDownId(AndroidUtil.findFocusableView(RelativeLayout_login));
            }
        });
    }


    /**
     * Routes button taps to OnLogin.
     */
    class LoginClickEvent implements View.OnClickListener
    {
        @Override
        public void onClick(View arg0)
        {
            OnLogin();
        }
    }

    // 根据Spinner选项设置Url
    class MyAdapterViewSelectedListener implements AdapterView.OnItemSelectedListener
    {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            Log.i("onItemSelected", "id:" + parent.getId());
            switch (parent.getId())
            {
                case R.id.Spinner_country:
                    Log.i("onItemSelected", "Spinner_country:" + position);

                    if (firstSelect_country)// 刚开始时会设置
                    {
                        firstSelect_country = false;
                        return;
                    }
                    // Without a running service task, the change is ignored and nothing is
                    // persisted. The spinner may then show an entry that does not match LoginMode.
                    if (mainView.getService() == null || mainView.getService().isTaskRun() == false)
                    {
                        return;
                    }
                    if (position == CountryMap.getCountry().getCustom())// 用IP的方式登录
                    {
                        AndroidUtil.saveSharedPreferences(mainView, "LoginMode", 2);
                        EditText_country.setEnabled(true);
                        // The field shows the last saved IP, which may be empty if none was ever
                        // stored.
                        String ip = AndroidUtil.loadSharedPreferences(mainView, "Ip", null);
                        EditText_country.setText(ip);
                        TextView_login_area.setText("IP");
                    }
                    else
                    {
                        AndroidUtil.saveSharedPreferences(mainView, "LoginMode", 1);
                        EditText_country.setEnabled(false);
                        // Names and URLs are read at the same position, which assumes the two
                        // service arrays are aligned. Example: position 3 stores CountryIndex 3
                        // and sets getCountryUrls()[3].
                        EditText_country.setText(mainView.getService().getCountryNames()[position]);
                        //保存手动选择的地区
                        AndroidUtil.saveSharedPreferences(mainView, "CountryIndex", position);
                        AndroidUtil.saveSharedPreferences(mainView, "HasManualSetCountry", true);
                        // The position is passed as a decimal string.
                        CCTManager.LocationToLauncherBrocast(mainView, "" + position);//设置地区
                        mainView.getService().SetUrl(mainView.getService().getCountryUrls()[position]);
                        setLoginViewText();
                    }
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {
        }
    }

    class PasswordTextWatcher implements TextWatcher
    {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable editable)
        {
        }
    }

    class AccountTextWatcher implements TextWatcher
    {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable editable)
        {
        }
    }

    class IPTextWatcher implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            int login_mode = AndroidUtil.loadSharedPreferences(mainView, "LoginMode", 1);
            if (login_mode == 2)
            {
                String ip = editable.toString();
                if (ip.matches("((?:(?:25[0-5]|2[0-4]\\d|[01]?\\d?\\d)\\.){3}(?:25[0-5]|2[0-4]\\d|[01]?\\d?\\d))"))
                {
                    AndroidUtil.saveSharedPreferences(mainView, "Ip", ip);
                }
            }

        }
    }

    /**
     * 编辑指挥调度密码
     */
    public void editDealearPassword()
    {
        if (AlertDialog_editDealearPassword == null)
        {
            View dialog_editDealearPassword = mainView.getLayoutInflater().inflate(R.layout.dialog_editdealearpassword, null);
            AlertDialog.Builder adb = new AlertDialog.Builder(mainView);
            adb.setTitle(mainView.getString(R.string.ChangePassword));
            adb.setView(dialog_editDealearPassword);
            adb.setIcon(R.drawable.alert);
            adb.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                }
            });
            adb.setNegativeButton(R.string.ok, null);
            AlertDialog_editDealearPassword = adb.create();
            AndroidUtil.setAlertDialogWindow(AlertDialog_editDealearPassword);
        }

        // Returning here while the dialog is open avoids showing it twice and re-installing the
        // button listener.
        if (AlertDialog_editDealearPassword.isShowing())
        {
            return;
        }

        AlertDialog_editDealearPassword.show();
        AndroidUtil.setAlertDialogButton(AlertDialog_editDealearPassword, false);
        AndroidUtil.setAlertDialogTextSize(AlertDialog_editDealearPassword);
        // getButton is only valid after show, which is why the listener is attached at this point
        // and not through the builder.
        AlertDialog_editDealearPassword.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                EditText EditText_oldPassword = (EditText) AlertDialog_editDealearPassword.findViewById(R.id.EditText_oldPassword);
                EditText EditText_newPassword = (EditText) AlertDialog_editDealearPassword.findViewById(R.id.EditText_newPassword);
                String oldPassword = EditText_oldPassword.getText().toString();
                String newPassword = EditText_newPassword.getText().toString();
                String save_dealerPassword = CommonUtil.readFileContent(Config.getLocalDealearPasswordFilePath(mainView));
                // A null read means no stored password, so any old-password text is accepted. A
                // stored hash must equal the SHA-1 of the typed old password.
                if (save_dealerPassword != null && !save_dealerPassword.equals(AndroidUtil.getSha1(oldPassword)))
                {
                    //旧指挥调度密码错误
                    AndroidUtil.showToast(mainView, mainView.getString(R.string.IncorrectPassword));
                    mainView.getService().voice(mainView.getString(R.string.IncorrectPassword));
                    return;
                }
                if (!TextUtils.isEmpty(newPassword))//新指挥调度密码
                {
                    newPassword = AndroidUtil.getSha1(newPassword);//加密
                }
                else if (newPassword == null)//如果输入为空 清除密码
                {
                    newPassword = "";
                }
                // An empty new password writes an empty file. initView and OnLogin both treat that
                // as "no dispatch password".
                boolean writeFileResult = CommonUtil.writeFileContent(Config.getLocalDealearPasswordFilePath(mainView), newPassword);

                if (writeFileResult)//写文件成功
                {
                    AndroidUtil.showToast(mainView, mainView.getString(R.string.changePasswordSuccessfully));
                    mainView.getService().voice(mainView.getString(R.string.changePasswordSuccessfully));
                    EditText_dealearPassword.setText(null);
                    EditText_oldPassword.setText(null);
                    EditText_newPassword.setText(null);
                    // After a clear, the clear icon is hidden and the focus chain rebuilt so key
                    // navigation skips the icon.
                    if (TextUtils.isEmpty(newPassword))//重置密码并清空输入密码框
                    {
                        //指挥调度清除按钮显示、隐藏
                        ImageButton_dealearPassword.setVisibility(View.INVISIBLE);
                        refreshLoginNextFocusUpDownId();
                    }
                }

                // The dialog closes after any attempt that passed the old-password check, even
                // when the file write failed. In that case no success toast is shown.
                AndroidUtil.dismissDialog(AlertDialog_editDealearPassword);
            }
        });

    }

    /**
     * 处理登录界面的返回键
     */
    public void handleBackKeyOnLoginView()
    {
        View currentFocusEditText = mainView.getCurrentFocus();
        if (null != currentFocusEditText
                && currentFocusEditText instanceof EditText
                && !currentFocusEditText.isInTouchMode())//非触摸下
        {
            return;
        }
        doubleClickExit();
    }

    /**
     * 双击后退键退出
     */
    public void doubleClickExit()
    {
        Log.i("poc", "OnExit()");
        if (AndroidUtil.IsHome(mainView) || Config.VersionType == 364)
        {
            return;
        }
        if (System.currentTimeMillis() - exitTime > 2000)
        {
            AndroidUtil.showToast(mainView, mainView.getResources().getString(R.string.pressAgain));
            exitTime = System.currentTimeMillis();
        }
        else
        {
            mainView.exit();
        }
    }

}
