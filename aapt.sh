# Unpacks the AARs into target/classes, and makes R and the resource package for Robolectric with aapt.
set -e
cd target
mkdir -p classes r
res= packages=
for aar in dependency/*.aar; do
  dir=${aar%.aar}
  mkdir -p $dir && unzip -qo $aar -d $dir
  for jar in $dir/classes.jar $dir/libs/*.jar; do [ -f $jar ] && unzip -qo $jar -d classes; done
  if [ -d $dir/res ]; then
    sed -i 's/<id name=/<item type="id" name=/' $dir/res/values/*.xml 2>/dev/null || true
    res="$res -S $dir/res"
  fi
  packages="$packages:$(grep -o 'package="[^"]*"' $dir/AndroidManifest.xml | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S ../src/main/res $res -J r -F app.ap_ --extra-packages ${packages#:}
