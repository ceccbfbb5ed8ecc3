package dialogs

typealias PremiumDialog = app.premium.PremiumDialogFragment
