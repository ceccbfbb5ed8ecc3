package app.base

typealias AppBaseActivity = base.BaseActivity
