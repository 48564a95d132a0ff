package com.veltefen.eidsdk.activity;

/**
 * 占位：忘记密码界面由 issue 7 编写，合并时以其版本替换
 */
public class VelteFenForgetPasswordActivity extends BaseEidActivity {
}
