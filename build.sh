# Compiles R, packs the resources with aapt under R's own ids, and checks the pack against R.
set -e
R=src/main/java/com/sellerex/books23150/R.java
A=target/books23150.ap_
rm -rf target
mkdir -p target/classes target/gen target/res/values
javac -d target/classes $R
pairs() { awk '/ class /{t=$5} / int /{sub(/.* int /,"");gsub(/[ ;]/,"");print t"/"$0}' $1 | sort; }
P=$(pairs $R)
echo "$P" | awk -F'[/=]' 'NR==FNR{if(/<style/){split($0,a,"\"");u=a[2];gsub(/\./,"_",u);m[u]=a[2]};next}
FNR==1{print "<resources>"} $1=="id"{print "<item type=\"id\" name=\""$2"\"/>"}
{print "<public type=\""$1"\" name=\""($1=="style"?m[$2]:$2)"\" id=\""$3"\"/>"} END{print "</resources>"}' src/main/res/values/themes.xml - >target/res/values/public.xml
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S target/res -I /usr/share/android-framework-res/framework-res.apk -F $A -J target/gen
p=0 f=0
ok() { if [ "$1" = "$2" ]; then p=$((p+1)); else f=$((f+1)); echo "FAIL: $3"; fi; }
id() { echo "$P" | sed -n "s|^id/$1=||p"; }
L=$(aapt dump xmltree $A res/layout/activity_main.xml | awk '/E: /{e=$2} /android:id/{sub(/.*=@/,"");print e"="$0}')
ok "$(pairs target/gen/R.java)" "$P" "ids in the pack differ from R"
ok "$(echo "$L" | grep WebView)" "WebView=$(id webview)" "WebView lacks R's webview id"
ok "$(echo "$L" | grep ProgressBar)" "ProgressBar=$(id progressBar)" "ProgressBar lacks R's progressBar id"
echo "$p passed, $f failed"
[ $f = 0 ]
