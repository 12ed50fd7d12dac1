package com.fentavel.core;

public interface UtilsListener {
    /**
     * 保存项目到相册后的回调方法
     * @param isFile
     *      是否为保存文件
     */
    public void onSucceedInSavingToGallery(boolean isFile);

    /**
     * isFile has the same meaning as in onSucceedInSavingToGallery.
     */
    public void onFailedToSaveToGallery(boolean isFile);

    /**
     * 授予程序读取相册权限成功后的回调方法
     */
    public void onSucceedInGrantingPermissionToGallery();

    /**
     * 授予程序读取相册权限失败后的回调方法
     */
    public void onFailedToGrantPermissionToGallery();

    /**
     * 分享FBM动态后的回调方法
     */
    public void onSucceedInSharingFbm();

    /**
     * 分享FBM取消后的回调方法
     */
    public void onCancelShareFbm();

    /**
     * 分享FBM失败后的回调方法
     * @param fbm
     *          失败时的fbm信息
     */
    public void onFailedToShareFbm(String fbm);

    /**
     * 分享结果回调方法
     * @param str
     *          分享结果信息
     */
    public void onShareResult(String str);

    //data agree statements to current user
    public void onGdprAgree();
    /**
     * Counterpart to onGdprAgree; called with no arguments.
     */
    public void onGdprCancel();
    /**
     * Takes no arguments; any URL to open is not passed through this callback.
     */
    public void onOpenGdprUrl();
}
