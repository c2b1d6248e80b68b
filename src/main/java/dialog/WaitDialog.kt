package dialog

typealias WaitDialog = app.dialog.WaitDialog
