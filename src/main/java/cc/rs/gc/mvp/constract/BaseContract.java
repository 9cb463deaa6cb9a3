/*
 * Defines the MVP contracts, each a view callback interface paired with an abstract presenter
 * class bound to that view through BasePresenter's type argument. A presenter method takes the
 * calling Activity and a HashMap of String request parameters, and its view gets the outcome as a
 * raw String: data in an XxxSuccess callback, an error message in the matching XxxErr one. Extra
 * arguments such as a type code, a list position or a widget are accepted by a few presenter
 * methods and appear again in the matching success callback. No call order between methods is
 * fixed by these declarations, and the presenters hold no state here.
 */
package cc.rs.gc.mvp.constract;

import android.app.Activity;
import android.widget.TextView;

import cc.rs.gc.mvp.base.BasePresenter;
import cc.rs.gc.mvp.base.BaseView;
import cc.rs.gc.response.GameProperties;

import java.io.File;
import java.util.HashMap;

/**
 * Types nested in an interface are implicitly public and static, so each abstract presenter below
 * can be subclassed and instantiated without any BaseContract instance.
 */
public interface BaseContract {

    /**
     * Callbacks for the login screen's flows. Most of them come in Success/Err pairs, but the QQ
     * login and logout results have no error callback.
     */
    interface LoginView extends BaseView {
        void LoginSuccess(String data);

        void LoginErr(String msg);

        void QQLoginSuccess(String data);

        /**
         * Takes no arguments: a completed QQ logout carries no data, and there is no matching
         * error callback.
         */
        void QQLoginOutSuccess();

        void BindQQSuccess(String data);

        void BindQQErr(String msg);


        /**
         * The int is the same type value passed to Login.UserIsNot, so one view can tell which of
         * several user checks replied. The Err variant also gets the type.
         */
        void UserIsNotSuccess(String data, int type);

        void UserIsNotErr(String msg, int type);

        void NoPasswordLoginSuccess(String data);

        void NoPasswordLoginErr(String msg);

        void CodeSuccess(String data);

        void CodeErr(String msg);

        void IsCodeSuccess(String data);

        void IsCodeErr(String msg);

    }

    /**
     * The type argument LoginView fixes which view this presenter's BasePresenter works with;
     * concrete subclasses implement each request and report to the LoginView callbacks of the same
     * base name.
     */
    abstract class Login extends BasePresenter<LoginView> {
        /**
         * The parameter is declared as HashMap rather than Map, so callers must build a HashMap;
         * the same holds for every map parameter in these contracts.
         */
        public abstract void login(Activity activity, HashMap<String, String> map);

        /**
         * Takes no parameter map, only the Activity; the lowercase "l" differs from the
         * QQLoginSuccess callback it feeds.
         */
        public abstract void QQlogin(Activity activity);

        public abstract void QQLoginOut(Activity activity);

        public abstract void BindQQ(Activity activity, HashMap<String, String> map);

        /**
         * The type argument is meant to be handed back unchanged to UserIsNotSuccess or
         * UserIsNotErr; for example a call with type 2 should end in UserIsNotSuccess(data, 2) or
         * UserIsNotErr(msg, 2).
         */
        public abstract void UserIsNot(Activity activity, HashMap<String, String> map, int type);

        public abstract void NoPasswordLogin(Activity activity, HashMap<String, String> map);

        public abstract void getCode(Activity activity, HashMap<String, String> map);

        public abstract void IsCode(Activity activity, HashMap<String, String> map);

    }

    /**
     * Uses the same callback names as LoginView, but UserIsNot here carries no type code, so a
     * registration screen can run only one such check at a time without ambiguity.
     */
    interface RegisteredView extends BaseView {
        void IsCodeSuccess(String data);

        void IsCodeErr(String msg);

        void UserIsNotSuccess(String data);

        void UserIsNotErr(String msg);

        void CodeSuccess(String data);

        void CodeErr(String msg);

        void RegisteredSuccess(String data);

        void RegisteredErr(String msg);

    }

    /**
     * Covers code check, user-existence check, code request and the final Registered call, each
     * reporting to the RegisteredView pair of the same name.
     */
    abstract class Registered extends BasePresenter<RegisteredView> {
        public abstract void IsCode(Activity activity, HashMap<String, String> map);

        public abstract void UserIsNot(Activity activity, HashMap<String, String> map);

        public abstract void getCode(Activity activity, HashMap<String, String> map);

        public abstract void Registered(Activity activity, HashMap<String, String> map);

    }

    /**
     * Like RegisteredView plus a QQ bind result; note the pair is named QQBind here whereas
     * LoginView uses BindQQ.
     */
    interface BandPhoneView extends BaseView {

        void IsCodeSuccess(String data);

        void IsCodeErr(String msg);

        void UserIsNotSuccess(String data);

        void UserIsNotErr(String msg);

        void CodeSuccess(String data);

        void CodeErr(String msg);

        void QQBindSuccess(String data);

        void QQBindErr(String msg);

        void RegisteredSuccess(String data);

        void RegisteredErr(String msg);
    }

    abstract class BandPhone extends BasePresenter<BandPhoneView> {
        public abstract void IsCode(Activity activity, HashMap<String, String> map);

        public abstract void UserIsNot(Activity activity, HashMap<String, String> map);

        public abstract void getCode(Activity activity, HashMap<String, String> map);

        /**
         * Reports to QQBindSuccess or QQBindErr, not to the BindQQ callbacks declared on
         * LoginView.
         */
        public abstract void QQBind(Activity activity, HashMap<String, String> map);

        public abstract void Registered(Activity activity, HashMap<String, String> map);
    }

    /**
     * Password-reset flow: a user check, code request and code check, then SetPassword, each with
     * its own Success/Err pair.
     */
    interface ForgetPasswordView extends BaseView {

        void SetPasswordSuccess(String data);

        void SetPasswordErr(String msg);

        void UserIsNotSuccess(String data);

        void UserIsNotErr(String msg);

        void IsCodeSuccess(String data);

        void IsCodeErr(String msg);

        void CodeSuccess(String data);

        void CodeErr(String msg);
    }

    abstract class ForgetPassword extends BasePresenter<ForgetPasswordView> {
        public abstract void SetPassword(Activity activity, HashMap<String, String> map);

        public abstract void UserIsNot(Activity activity, HashMap<String, String> map);

        public abstract void IsCode(Activity activity, HashMap<String, String> map);

        public abstract void getCode(Activity activity, HashMap<String, String> map);
    }

    /**
     * Has eleven Success/Err pairs while the Home presenter declares ten requests;
     * PlayListSuccess/PlayListErr have no request of their own in Home.
     */
    interface HomeView extends BaseView {

        void AllGameSuccess(String data);

        void AllGameErr(String msg);

        void LatestRentalOrderSuccess(String data);

        void LatestRentalOrderErr(String msg);

        void VersionSuccess(String data);

        void VersionErr(String msg);

        void AdvertSuccess(String data);

        void AdvertErr(String msg);

        /**
         * Home declares no method named for this pair, so an implementation must choose which
         * request, if any, reports here.
         */
        void PlayListSuccess(String data);

        void PlayListErr(String msg);

        void GameNameSuccess(String data);

        void GameNameErr(String msg);

        void ProductListNewSuccess(String data);

        void ProductListNewErr(String msg);

        void CodeSuccess(String data);

        void CodeErr(String msg);

        /**
         * Outcome of Home.getPlay; the type argument of that request is not passed back here.
         */
        void PlaySuccess(String data);

        void PlayErr(String msg);

        void YXGoodsSuccess(String data);

        void YXGoodsErr(String msg);

        void SavePhoneSuccess(String data);

        void SavePhoneErr(String msg);
    }

    /**
     * Requests for the home screen. Apart from getPlay, each takes only the Activity and a
     * parameter map, and its result goes to the HomeView pair of the matching name.
     */
    abstract class Home extends BasePresenter<HomeView> {
        public abstract void getAllGame(Activity activity, HashMap<String, String> map);

        public abstract void getLatestRentalOrder(Activity activity, HashMap<String, String> map);

        public abstract void getVersion(Activity activity, HashMap<String, String> map);

        public abstract void getAdvert(Activity activity, HashMap<String, String> map);

        public abstract void getGameName(Activity activity, HashMap<String, String> map);

        public abstract void getProductListNew(Activity activity, HashMap<String, String> map);

        public abstract void getCode(Activity activity, HashMap<String, String> map);

        /**
         * The type value shapes the request only: PlaySuccess and PlayErr receive no type, so a
         * view issuing several types concurrently cannot tell the replies apart from the arguments
         * alone.
         */
        public abstract void getPlay(Activity activity, int type, HashMap<String, String> map);

        public abstract void getYXGoods(Activity activity, HashMap<String, String> map);

        public abstract void SavePhone(Activity activity, HashMap<String, String> map);
    }

    interface RentTypeView extends BaseView {

        void AllGameSuccess(String data);

        void AllGameErr(String msg);

        void RealNameSuccess(String data);

        void RealNameErr(String msg);
    }

    /**
     * Two independent requests, the game list and the real-name check, reported to RentTypeView's
     * two pairs.
     */
    abstract class RentType extends BasePresenter<RentTypeView> {
        public abstract void getAllGame(Activity activity, HashMap<String, String> map);

        public abstract void getRealName(Activity activity, HashMap<String, String> map);
    }

    interface PostGoodsView extends BaseView {

        void ProductTemplateListSuccess(String data);

        void ProductTemplateListErr(String msg);

        /**
         * The position is the one passed to DeleteProductTemplate, returned with the response so
         * the view knows which item was deleted; the error callback gets only the message.
         */
        void DeleteProductTemplateSuccess(String data, int position);

        void DeleteProductTemplateErr(String msg);
    }

    abstract class PostGoods extends BasePresenter<PostGoodsView> {
        public abstract void getProductTemplateList(Activity activity, HashMap<String, String> map);

        /**
         * Position is not used to build the request map by anything shown here; it exists to be
         * echoed back to DeleteProductTemplateSuccess.
         */
        public abstract void DeleteProductTemplate(Activity activity, HashMap<String, String> map, int position);
    }

    /**
     * The three result pairs line up with My's three requests, though the names differ for the
     * advert request.
     */
    interface MyView extends BaseView {

        void MemberInfoByTokenSuccess(String data);

        void MemberInfoByTokenErr(String msg);

        void AdvertSuccess(String data);

        void AdvertErr(String msg);

        void VipProductSuccess(String data);

        void VipProductErr(String msg);
    }

    abstract class My extends BasePresenter<MyView> {
        public abstract void getMemberInfoByToken(Activity activity, HashMap<String, String> map);

        public abstract void getVipProduct(Activity activity, HashMap<String, String> map);

        /**
         * Has no same-named callback; by name its result corresponds to the
         * AdvertSuccess/AdvertErr pair in MyView.
         */
        public abstract void getAdvertAndGongGao(Activity activity, HashMap<String, String> map);
    }

    /**
     * Renewal flow: a user-info check, product info, real-name check and two renewal variants,
     * each with its own pair.
     */
    interface AgainOrderView extends BaseView {

        void JudgeUserInfoSuccess(String data);

        void JudgeUserInfoErr(String msg);

        void ProductInfoSuccess(String data);

        void ProductInfoErr(String msg);

        void RealNameSuccess(String data);

        void RealNameErr(String msg);

        void RenewProductSuccess(String data);

        void RenewProductErr(String msg);

        void RenewProductGselfSuccess(String data);

        void RenewProductGselfErr(String msg);
    }

    abstract class AgainOrder extends BasePresenter<AgainOrderView> {
        public abstract void JudgeUserInfo(Activity activity, HashMap<String, String> map);

        public abstract void getProductInfo(Activity activity, HashMap<String, String> map);

        public abstract void RealName(Activity activity, HashMap<String, String> map);

        public abstract void RenewProduct(Activity activity, HashMap<String, String> map);

        /**
         * A second renewal request alongside RenewProduct, reported to its own RenewProductGself
         * pair so the view can tell the two outcomes apart.
         */
        public abstract void RenewProductGself(Activity activity, HashMap<String, String> map);

    }

    interface ChargeView extends BaseView {

        void RealNameSuccess(String data);

        void RealNameErr(String msg);

        void PayTypeSuccess(String data);

        void PayTypeErr(String msg);

        void PaySuccess(String data);

        void PayErr(String msg);

        void MemberInfoByTokenSuccess(String data);

        void MemberInfoByTokenErr(String msg);

    }

    /**
     * Payment-related requests; the member info request duplicates the one on My, but reports to
     * ChargeView.
     */
    abstract class Charge extends BasePresenter<ChargeView> {

        public abstract void RealName(Activity activity, HashMap<String, String> map);

        public abstract void getPayType(Activity activity, HashMap<String, String> map);

        public abstract void Pay(Activity activity, HashMap<String, String> map);

        public abstract void getMemberInfoByToken(Activity activity, HashMap<String, String> map);
    }

    interface RealNameView extends BaseView {

        void RealNameVerifySuccess(String data);

        void RealNameVerifyErr(String msg);

        void FileUpLoadSuccess(String data);

        void FileUpLoadErr(String msg);

    }

    /**
     * The class shares its simple name with RealName request methods on other presenters; Java
     * allows this because methods and types live in separate namespaces.
     */
    abstract class RealName extends BasePresenter<RealNameView> {

        public abstract void RealNameVerify(Activity activity, HashMap<String, String> map);

        /**
         * Takes two maps: fileMap pairs a String key with each File to send, and map carries the
         * ordinary String parameters sent with them.
         */
        public abstract void FileUpLoad(Activity activity, HashMap<String, File> fileMap, HashMap<String, String> map);
    }

    interface EditView extends BaseView {

        void ModifyUserInfoSuccess(String data);

        void ModifyUserInfoErr(String msg);

        void FileUpLoadSuccess(String data);

        void FileUpLoadErr(String msg);

    }

    /**
     * Edit-profile requests; FileUpLoad has the same two-map shape as in RealName.
     */
    abstract class Edit extends BasePresenter<EditView> {

        public abstract void ModifyUserInfo(Activity activity, HashMap<String, String> map);

        public abstract void FileUpLoad(Activity activity, HashMap<String, File> fileMap, HashMap<String, String> map);
    }

    interface BandZfbView extends BaseView {

        void AddUserBankSuccess(String data);

        void AddUserBankErr(String msg);

        void CodeSuccess(String data);

        void CodeErr(String msg);

    }

    /**
     * Pairs a verification-code request with the AddUserBank submission, each reported to
     * BandZfbView.
     */
    abstract class BandZfb extends BasePresenter<BandZfbView> {

        public abstract void AddUserBank(Activity activity, HashMap<String, String> map);

        public abstract void getCode(Activity activity, HashMap<String, String> map);
    }

    /**
     * Covers only sending and checking a code; the contract declares no request that sets the new
     * pay password.
     */
    interface ForgetPayPasswordView extends BaseView {

        void CodeSuccess(String data);

        void CodeErr(String msg);

        void IsCodeSuccess(String data);

        void IsCodeErr(String msg);

    }

    abstract class ForgetPayPassword extends BasePresenter<ForgetPayPasswordView> {

        public abstract void getCode(Activity activity, HashMap<String, String> map);

        public abstract void IsCode(Activity activity, HashMap<String, String> map);

    }

    /**
     * These callback names start in lower case, unlike most others. The WeChat login and logout
     * results have no error callback, as with QQ in LoginView.
     */
    interface WithdrawalView extends BaseView {

        void JudgeUserInfoSuccess(String data);

        void JudgeUserInfoErr(String msg);

        void SetMentionLogSuccess(String data);

        void SetMentionLogErr(String msg);

        void getMentionMethodListSuccess(String data);

        void getMentionMethodListErr(String msg);

        void WxLoginSuccess(String data);

        void WxLoginOutSuccess();

    }

    abstract class Withdrawal extends BasePresenter<WithdrawalView> {

        public abstract void JudgeUserInfo(Activity activity, HashMap<String, String> map);

        public abstract void SetMentionLog(Activity activity, HashMap<String, String> map);

        public abstract void getMentionMethodList(Activity activity, HashMap<String, String> map);

        /**
         * Takes only the Activity, no parameter map; its result reaches WxLoginSuccess.
         */
        public abstract void WxLogin(Activity activity);

        public abstract void WxLoginOut(Activity activity);

    }

    interface UpPhoneView extends BaseView {
        void ModifyPhoneSuccess(String data);

        void ModifyPhoneErr(String msg);

        void CodeSuccess(String data);

        void CodeErr(String msg);

    }

    /**
     * Phone-change flow: getCode for a verification code, then ModifyPhone, each reporting to
     * UpPhoneView.
     */
    abstract class UpPhone extends BasePresenter<UpPhoneView> {
        public abstract void ModifyPhone(Activity activity, HashMap<String, String> map);

        public abstract void getCode(Activity activity, HashMap<String, String> map);
    }

    /**
     * Six Success/Err pairs matching the six BuyShelves requests by name, minus any get prefix.
     */
    interface BuyShelvesView extends BaseView {

        void GoodsRackSuccess(String data);

        void GoodsRackErr(String msg);

        void GoodsRackTypeSuccess(String data);

        void GoodsRackTypeErr(String msg);

        void MyCdkSuccess(String data);

        void MyCdkErr(String msg);

        void BuyGoodsRackSuccess(String data);

        void BuyGoodsRackErr(String msg);

        void RenewGoodsRackSuccess(String data);

        void RenewGoodsRackErr(String msg);

        void ProductInfoSuccess(String data);

        void ProductInfoErr(String msg);
    }

    /**
     * Method names here carry no get prefix, yet the view callbacks use the same base names, e.g.
     * MyCdk reports to MyCdkSuccess or MyCdkErr.
     */
    abstract class BuyShelves extends BasePresenter<BuyShelvesView> {
        public abstract void GoodsRack(Activity activity, HashMap<String, String> map);

        public abstract void GoodsRackType(Activity activity, HashMap<String, String> map);

        public abstract void MyCdk(Activity activity, HashMap<String, String> map);

        public abstract void BuyGoodsRack(Activity activity, HashMap<String, String> map);

        public abstract void RenewGoodsRack(Activity activity, HashMap<String, String> map);

        public abstract void ProductInfo(Activity activity, HashMap<String, String> map);
    }

    interface MyIncomeView extends BaseView {

        void getToDaySuccess(String data);

        void getToDayErr(String msg);

        void getMonthSuccess(String data);

        void getMonthErr(String msg);

        void getMonthBillSuccess(String data);

        void getMonthBillErr(String msg);

    }

    /**
     * Three query requests reported to MyIncomeView's three pairs; their names keep the get prefix
     * in the callbacks too.
     */
    abstract class MyIncome extends BasePresenter<MyIncomeView> {
        public abstract void getToDay(Activity activity, HashMap<String, String> map);

        public abstract void getMonth(Activity activity, HashMap<String, String> map);

        public abstract void getMonthBill(Activity activity, HashMap<String, String> map);
    }

    /**
     * Nine Success/Err pairs, one for each of RentGoods' nine requests with the same base name.
     */
    interface RentGoodsView extends BaseView {

        void BatchSetProductStateSuccess(String data);

        void BatchSetProductStateErr(String msg);

        void ProductByUserIdNewSuccess(String data);

        void ProductByUserIdNewErr(String msg);

        void SetProductStopNewSuccess(String data);

        void SetProductStopNewErr(String msg);

        void SetProductStateNewSuccess(String data);

        void SetProductStateNewErr(String msg);

        void UnbindGoodsRackSuccess(String data);

        void UnbindGoodsRackErr(String msg);

        void getProductCountMsgSuccess(String data);

        void getProductCountMsgErr(String msg);

        void UpdateProductPassSuccess(String data);

        void UpdateProductPassErr(String msg);

        void ProductReachTimeNewSuccess(String data);

        void ProductReachTimeNewErr(String msg);

        void SetErrorReparationNewSuccess(String data);

        void SetErrorReparationNewErr(String msg);
    }

    /**
     * Several of these requests also appear on GoodsPostTwo (getProductCountMsg,
     * UpdateProductPass), each reporting to its own presenter's view.
     */
    abstract class RentGoods extends BasePresenter<RentGoodsView> {

        public abstract void BatchSetProductState(Activity activity, HashMap<String, String> map);

        public abstract void ProductByUserIdNew(Activity activity, HashMap<String, String> map);

        public abstract void SetProductStopNew(Activity activity, HashMap<String, String> map);

        public abstract void SetProductStateNew(Activity activity, HashMap<String, String> map);

        public abstract void UnbindGoodsRack(Activity activity, HashMap<String, String> map);

        public abstract void getProductCountMsg(Activity activity, HashMap<String, String> map);

        public abstract void UpdateProductPass(Activity activity, HashMap<String, String> map);

        public abstract void ProductReachTimeNew(Activity activity, HashMap<String, String> map);

        public abstract void SetErrorReparationNew(Activity activity, HashMap<String, String> map);
    }

    interface OrderDetailsView extends BaseView {

        void ReturnOrderSuccess(String data);

        void ReturnOrderErr(String msg);

        void getOrderSuccess(String data);

        void getOrderErr(String msg);

        void ApplyTaskSuccess(String data);

        void ApplyTaskErr(String msg);

        /**
         * The type is the one given to OrderDetails.AppUpdateTask, returned so the view can tell
         * which update kind succeeded; the Err callback receives only the message.
         */
        void AppUpdateTaskSuccess(String data,int type);

        void AppUpdateTaskErr(String msg);

        void getTaskSuccess(String data);

        void getTaskErr(String msg);

        void SubmitComplainSuccess(String data);

        void SubmitComplainErr(String msg);

        /**
         * Returns the type passed to getSpeedierLoginData with the data; as with AppUpdateTask,
         * the error path gets the message alone.
         */
        void getSpeedierLoginDataSuccess(String data,int type);

        void getSpeedierLoginDataErr(String msg);

    }

    abstract class OrderDetails extends BasePresenter<OrderDetailsView> {

        public abstract void ReturnOrder(Activity activity, HashMap<String, String> map);

        public abstract void getOrder(Activity activity, HashMap<String, String> map);

        public abstract void ApplyTask(Activity activity, HashMap<String, String> map);

        public abstract void AppUpdateTask(Activity activity, HashMap<String, String> map,int type);

        public abstract void getTask(Activity activity, HashMap<String, String> map);

        public abstract void SubmitComplain(Activity activity, HashMap<String, String> map);

        /**
         * Type is meant to come back to getSpeedierLoginDataSuccess unchanged, e.g. type 1 in
         * gives getSpeedierLoginDataSuccess(data, 1).
         */
        public abstract void getSpeedierLoginData(Activity activity, HashMap<String, String> map,int type);

    }

    /**
     * Four listing and lookup results for the rental hall, one pair per RentalHall request.
     */
    interface RentalHallView extends BaseView {

        void getProductListNewSuccess(String data);

        void getProductListNewErr(String msg);

        void getGameAttributeSuccess(String data);

        void getGameAttributeErr(String msg);

        void getParentIDSuccess(String data);

        void getParentIDErr(String msg);

        void getGroundIDSuccess(String data);

        void getGroundIDErr(String msg);
    }

    abstract class RentalHall extends BasePresenter<RentalHallView> {
        public abstract void getProductListNew(Activity activity, HashMap<String, String> map);

        /**
         * The boxed Boolean can be null, unlike a primitive; isRefresh is not passed back to
         * getGameAttributeSuccess, so the view must track refresh state itself.
         */
        public abstract void getGameAttribute(Activity activity, HashMap<String, String> map, Boolean isRefresh);

        public abstract void getParentID(Activity activity, HashMap<String, String> map);

        public abstract void getGroundID(Activity activity, HashMap<String, String> map);
    }

    interface GoodsPostView extends BaseView {

        void getProductInfoSuccess(String data);

        void getProductInfoErr(String msg);

        void getAttributeSuccess(String data);

        void getAttributeErr(String msg);

        void getIsExistSuccess(String data);

        void getIsExistErr(String msg);

        void getGroundIDSuccess(String data);

        void getGroundIDErr(String msg);

        /**
         * Receives again the GameProperties and TextView given to GoodsPost.getIpAddress, so the
         * view can update that widget for that item; getIpAddressErr gets neither.
         */
        void getIpAddressSuccess(String data,GameProperties message, TextView textView);

        void getIpAddressErr(String msg);

        void getParentIDSuccess(String data);

        void getParentIDErr(String msg);

        void getTemplateSuccess(String data);

        void getTemplateErr(String msg);

    }

    /**
     * Seven requests, each reported to the GoodsPostView pair of the same name; only getIpAddress
     * carries extra arguments.
     */
    abstract class GoodsPost extends BasePresenter<GoodsPostView> {

        public abstract void getProductInfo(Activity activity, HashMap<String, String> map);

        public abstract void getAttribute(Activity activity, HashMap<String, String> map);

        public abstract void getTemplate(Activity activity, HashMap<String, String> map);

        public abstract void getIsExist(Activity activity, HashMap<String, String> map);

        public abstract void getGroundID(Activity activity, HashMap<String, String> map);

        /**
         * The message and textView arguments do not affect the request map by anything shown; they
         * are meant to be handed back to getIpAddressSuccess together with the response.
         */
        public abstract void getIpAddress(Activity activity, HashMap<String, String> map, GameProperties message, TextView textView);

        public abstract void getParentID(Activity activity, HashMap<String, String> map);
    }

    /**
     * Product detail screen results, including Collection and DeleteCollection as separate pairs.
     */
    interface GoodDetailsView extends BaseView {

        void getProductInfoSuccess(String data);

        void getProductInfoErr(String msg);

        void getPrimeProductsSuccess(String data);

        void getPrimeProductsErr(String msg);

        void getOrderResultSuccess(String data);

        void getOrderResultErr(String msg);

        void RealNameSuccess(String data);

        void RealNameErr(String msg);

        void CollectionSuccess(String data);

        void CollectionErr(String msg);

        void DeleteCollectionSuccess(String data);

        void DeleteCollectionErr(String msg);

    }

    /**
     * Each request reports to the GoodDetailsView pair whose name matches after removing any get
     * prefix on the callback side.
     */
    abstract class GoodDetails extends BasePresenter<GoodDetailsView> {
        public abstract void getProductInfo(Activity activity, HashMap<String, String> map);

        public abstract void getPrimeProducts(Activity activity, HashMap<String, String> map);

        public abstract void getOrderResult(Activity activity, HashMap<String, String> map);

        public abstract void RealName(Activity activity, HashMap<String, String> map);

        public abstract void Collection(Activity activity, HashMap<String, String> map);

        public abstract void DeleteCollection(Activity activity, HashMap<String, String> map);
    }

    interface ComplaintView extends BaseView {

        void getBaseInfoSuccess(String data);

        void getBaseInfoErr(String msg);

        void SubmitComplainSuccess(String data);

        void SubmitComplainErr(String msg);

        void FileUpLoadSuccess(String data);

        void FileUpLoadErr(String msg);


    }

    /**
     * Complaint flow: base info, a file upload and the submission, each with its own result pair.
     */
    abstract class Complaint extends BasePresenter<ComplaintView> {
        public abstract void getBaseInfo(Activity activity, HashMap<String, String> map);

        public abstract void SubmitComplain(Activity activity, HashMap<String, String> map);

        public abstract void FileUpLoad(Activity activity, HashMap<String, File> fileMap, HashMap<String, String> map);

    }

    interface PlayerLookView extends BaseView {

        void getComplainDetailSuccess(String data);

        void getComplainDetailErr(String msg);

        void ReplySuccess(String data);

        void ReplyErr(String msg);

        void ConfirmNewSuccess(String data);

        void ConfirmNewErr(String msg);

        void FileUpLoadSuccess(String data);

        void FileUpLoadErr(String msg);


    }

    /**
     * Complaint detail requests; FileUpLoad has the same file-map plus parameter-map shape as
     * elsewhere.
     */
    abstract class PlayerLook extends BasePresenter<PlayerLookView> {
        public abstract void getComplainDetail(Activity activity, HashMap<String, String> map);

        public abstract void Reply(Activity activity, HashMap<String, String> map);

        public abstract void ConfirmNew(Activity activity, HashMap<String, String> map);

        public abstract void FileUpLoad(Activity activity, HashMap<String, File> fileMap, HashMap<String, String> map);
    }

    /**
     * Six result pairs, one per GoodsPostTwo request; the upload uses FileUpLoadNew names,
     * distinct from the FileUpLoad pairs of other views.
     */
    interface GoodsPostTwoView extends BaseView {

        void InsertSuccess(String data);

        void InsertErr(String msg);

        void EditSuccess(String data);

        void EditErr(String msg);

        void FileUpLoadNewSuccess(String data);

        void FileUpLoadNewErr(String msg);

        void ProductStateNewSuccess(String data);

        void ProductStateNewErr(String msg);

        void getProductCountMsgSuccess(String data);

        void getProductCountMsgErr(String msg);

        void UpdateProductPassSuccess(String data);

        void UpdateProductPassErr(String msg);
    }

    abstract class GoodsPostTwo extends BasePresenter<GoodsPostTwoView> {
        public abstract void Insert(Activity activity, HashMap<String, String> map);

        public abstract void Edit(Activity activity, HashMap<String, String> map);

        /**
         * Same two-map shape as the FileUpLoad methods, but reported to FileUpLoadNewSuccess or
         * FileUpLoadNewErr.
         */
        public abstract void FileUpLoadNew(Activity activity, HashMap<String, File> fileMap, HashMap<String, String> map);

        public abstract void ProductStateNew(Activity activity, HashMap<String, String> map);

        public abstract void getProductCountMsg(Activity activity, HashMap<String, String> map);

        public abstract void UpdateProductPass(Activity activity, HashMap<String, String> map);
    }

    /**
     * Order payment results: order creation, real-name check and the getKimVolume lookup.
     */
    interface OrderPayView extends BaseView {

        void CreateOrderSuccess(String data);

        void CreateOrderErr(String msg);

        void RealNameSuccess(String data);

        void RealNameErr(String msg);

        void getKimVolumeSuccess(String data);

        void getKimVolumeErr(String msg);

    }

    /**
     * Three requests whose results go to OrderPayView's pairs of the same base names.
     */
    abstract class OrderPay extends BasePresenter<OrderPayView> {

        public abstract void CreateOrder(Activity activity, HashMap<String, String> map);

        public abstract void RealName(Activity activity, HashMap<String, String> map);

        public abstract void getKimVolume(Activity activity, HashMap<String, String> map);

    }


}
